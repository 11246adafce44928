// Stand-in for Minecraft's ClientInformation (the real one is not available here).
package net.minecraft.server.level;

/** The settings a client reports (language, view distance); only the language is kept. */
public record ClientInformation(String language, int viewDistance) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us", 2); }
}

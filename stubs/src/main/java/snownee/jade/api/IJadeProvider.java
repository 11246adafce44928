// Stand-in for Jade's provider (the real one is not available here).
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {

    ResourceLocation getUid();
}

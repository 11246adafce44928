// Stand-in for EMI's plugin interface (the real one is not available here).
package dev.emi.emi.api;

public interface EmiPlugin {

    void register(EmiRegistry registry);
}

// Stand-in for Jade's plugin interface (the real one is not available here).
package snownee.jade.api;

/** A Jade plugin: common registrations first, then the client ones. */
public interface IWailaPlugin {

    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}

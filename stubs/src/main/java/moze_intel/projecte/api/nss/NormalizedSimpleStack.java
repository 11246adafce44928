// Stand-in for ProjectE's normalized stack (the real one is not available here).
package moze_intel.projecte.api.nss;

/** A kind of thing that can have an EMC value. */
public interface NormalizedSimpleStack {
}

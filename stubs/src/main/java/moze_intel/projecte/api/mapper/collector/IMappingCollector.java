// Stand-in for ProjectE's mapping collector (the real one is not available here).
package moze_intel.projecte.api.mapper.collector;

public interface IMappingCollector<T, V> {

    /** Fixes the value of the stack before any value is derived from recipes. */
    void setValueBefore(T stack, V value);
}

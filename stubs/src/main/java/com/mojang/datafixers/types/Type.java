// Stand-in for DataFixerUpper's Type (the real one is not available here).
package com.mojang.datafixers.types;

/** A data-fixer type; the stand-in has no data fixing, so only null is passed where one is asked. */
public abstract class Type<A> {
}

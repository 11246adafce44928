// Stand-in for Create's contraption (the real one is not available here).
package com.simibubi.create.content.contraptions;

/** A moving structure of blocks. */
public abstract class Contraption {
}

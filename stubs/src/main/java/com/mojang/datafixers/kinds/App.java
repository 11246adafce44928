// Stand-in for DataFixerUpper's App (the real one is not available here).
package com.mojang.datafixers.kinds;

/** A value A inside the container kind F (F is a marker type such as RecordCodecBuilder.Mu). */
public interface App<F, A> {
}

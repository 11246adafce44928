// Stand-in for brigadier's CommandExceptionType (the real one is not available here).
package com.mojang.brigadier.exceptions;

/** The kind of a command error. */
public interface CommandExceptionType {
}

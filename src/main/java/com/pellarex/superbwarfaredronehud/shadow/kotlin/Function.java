package com.pellarex.superbwarfaredronehud.shadow.kotlin;

/**
 * Represents a value of a functional type, such as a lambda, an anonymous function or a function reference.
 */
public interface Function<R> {
}

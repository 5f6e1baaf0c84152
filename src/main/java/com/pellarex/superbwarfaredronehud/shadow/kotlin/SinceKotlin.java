package com.pellarex.superbwarfaredronehud.shadow.kotlin;

/**
 * Marks the Kotlin version in which the annotated declaration first appeared.
 */
public @interface SinceKotlin {
	String version();
}

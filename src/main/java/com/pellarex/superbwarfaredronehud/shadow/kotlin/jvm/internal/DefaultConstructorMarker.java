package com.pellarex.superbwarfaredronehud.shadow.kotlin.jvm.internal;

/**
 * A marker object passed to the constructor of default parameters arguments stubs in classes compiled by the Kotlin compiler for the JVM.
 *
 * When constructing a runtime instance of the class to be passed to the constructor, this marker class should be used to distinguish
 * a call to the default parameter arguments stub from other alternative constructors of the same class.
 */
public final class DefaultConstructorMarker {
	/**
	 * The constructor is private, so no instance can be created and callers can only pass null
	 * here.
	 */
	private DefaultConstructorMarker() {
	}

}

package com.pellarex.superbwarfaredronehud.shadow.kotlin.jvm.internal;

import com.pellarex.superbwarfaredronehud.shadow.kotlin.Function;
import com.pellarex.superbwarfaredronehud.shadow.kotlin.SinceKotlin;

/**
 * Superinterface for all lambdas and all function adapters
 */
@SinceKotlin(version = "1.4")
public interface FunctionAdapter {

	/**
	 * The wildcard lets a delegate with any result type fit.
	 */
	Function<?> getFunctionDelegate();

}

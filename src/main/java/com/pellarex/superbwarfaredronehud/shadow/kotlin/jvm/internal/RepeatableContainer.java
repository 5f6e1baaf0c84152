package com.pellarex.superbwarfaredronehud.shadow.kotlin.jvm.internal;

import com.pellarex.superbwarfaredronehud.shadow.kotlin.SinceKotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that can only be used on other annotations. Means that
 * this annotation is a container of repeatable annotation. This annotation is needed
 * not for runtime processing but for Kotlin compiler, for example, to track changes of
 * container when the name or parameters of repeatable annotation changes between compilations.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
@SinceKotlin(version = "1.6")
public @interface RepeatableContainer {}

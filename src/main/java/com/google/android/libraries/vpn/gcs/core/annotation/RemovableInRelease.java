package com.google.android.libraries.vpn.gcs.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks methods and constructors that may be removed from release builds.
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface RemovableInRelease {}

/*
 * Annotation type that declares no members.
 */
package com.google.android.apps.gcs.annotation;

public @interface LogWrapper {
}

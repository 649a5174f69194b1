// Stand-in for Google's backup library annotation com.google.android.libraries.backup.Backup.
package com.google.android.libraries.backup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String constant whose value is the key of a setting to back up and restore. The backup
 * agent finds the marked constants by reflection, so the mark is kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Backup {
}

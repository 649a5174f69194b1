// Stands in for Google's backup library annotation (com.google.android.libraries.backup.Backup).
package com.google.android.libraries.backup;

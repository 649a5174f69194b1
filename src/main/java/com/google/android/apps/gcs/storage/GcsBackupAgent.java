/*
 * Builds the backup key map by reflection. It scans the declared fields of each listed flag class,
 * currently only GcsFlags, and keeps those annotated with Backup whose type is String. It reads
 * each field's value as a backup key, collects the keys in a set so duplicates collapse, and
 * returns them under the single "gcs" entry of an unmodifiable map.
 */
package com.google.android.apps.gcs.storage;

import com.google.android.libraries.backup.Backup;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.GcsFlags;
import unnamed.BackupAgentBase;
import unnamed.BackupKeySet;

/**
 * Backs up and restores GCS data on behalf of the application.
 *
 * <p>See {@link com.google.android.libraries.backup.Backup} for documentation on backing up and
 * restoring application state.
 */
public class GcsBackupAgent extends BackupAgentBase {

  @Override
  protected final Map getBackupMap() {
    Map<String, BackupKeySet> backupMap = new HashMap<>();

    Class<?>[] flagClasses =
        new Class<?>[] {
          GcsFlags.class,
        };

    Set<String> allStringArrayFlags = new HashSet<String>();
    for (Class<?> flagClass : flagClasses) {
      // Only fields declared directly on each class are seen, so inherited fields are not
      // collected.
      for (Field flagDef : flagClass.getDeclaredFields()) {
        if (flagDef.isAnnotationPresent(Backup.class)
            && flagDef.getType().equals(String.class)) {
          String backupKey;
          try {
            // Passing null reads a static field; an instance field would throw
            // NullPointerException here, and an inaccessible one ends the whole build through the
            // IllegalArgumentException.
            backupKey = (String) flagDef.get(null);
            allStringArrayFlags.add(backupKey);
          } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
          }
        }
      }
    }

    backupMap.put("gcs", new BackupKeySet(allStringArrayFlags));
    return Collections.unmodifiableMap(backupMap);
  }
}

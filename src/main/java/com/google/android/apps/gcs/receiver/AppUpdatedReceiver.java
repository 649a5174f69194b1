/*
 * Handles the app-updated broadcast off the main path: it marks the toggleLogPeriodHours flag
 * changed, notifies GcsState, tells BackupManager the package's data changed and, only for an
 * enabled user, refreshes GcsState through a work item.
 */
package com.google.android.apps.gcs.receiver;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;

import unnamed.GcsStateWorkItem;
import unnamed.GcsFlags;
import unnamed.AsyncBroadcastReceiver;
import unnamed.GcsState;

/** Handles the Android broadcast when the app has been updated. */
public class AppUpdatedReceiver extends AsyncBroadcastReceiver {

  @Override
  protected final void handleReceive(Context context, Intent intent) {
    GcsFlags.toggleLogPeriodHours.markChanged();
    GcsState.onAppUpdated(context);
    BackupManager.dataChanged("com.google.android.apps.gcs");
    if (GcsState.isEnabledForUser(context)) {
      GcsStateWorkItem.updateGcsState(context);
    }
  }
}

/*
 * Reacts to configuration-change broadcasts for this app's package by scheduling
 * PhenotyCommitWorkItem, but only for the primary user; other users only get a logged warning.
 */
package com.google.android.apps.gcs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.PhenotyCommitWorkItem;
import unnamed.LogDelegate;
import unnamed.GcsState;

/** Phenotype update listener for the GCS package. */
public class GcsPhenotypeConfigChangedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // TextUtils.equals handles null, so a broadcast without the package extra or for another
        // package returns early.
        if (!TextUtils.equals(
                intent.getStringExtra("com.google.android.gms.phenotype.PACKAGE_NAME"),
                "com.google.android.apps.gcs")) {
            return;
        }

        if (GcsState.isPrimaryUser(context)) {
            PhenotyCommitWorkItem.schedule(context);
        } else {
            LogDelegate.logWarning("PhenotypeConfigReceiver",
                    "Shouldn't handle phenotype update change broadcast when not primary user.");
        }
    }
}

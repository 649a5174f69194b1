/*
 * Marks the warm welcome as seen when it is dismissed, setting the same preference
 * WarmWelcomeHelpActivity sets when it is opened.
 */
package com.google.android.apps.gcs.chell.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ChellLogger;
import unnamed.Prefs;

/** Receiver when warm welcome is dismissed. */
public class WarmWelcomeDismissedReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    ChellLogger.info("Warm welcome dismissed");
    Prefs.warmWelcomeSeen.set(true);
  }
}

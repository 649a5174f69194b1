/*
 * Uses the enabled state of this no-op receiver component as the Wi-Fi assistant toggle and
 * records in prefs whether a toggle change was requested here. enable and disable set
 * pendingToggleChange when the requested state differs from the current scorer state. syncState
 * then compares scorer and component states, sets toggleStateChanged only for a mismatch with no
 * pending change, and clears the pending flag.
 */
package com.google.android.apps.gcs.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.ChellPrefs;
import unnamed.ChellUtils;
import unnamed.Components;
import unnamed.GcsSettings;
import unnamed.WifiAssistantSettings;

/**
 * Receiver component whose enabled state reflects the Wi-Fi assistant toggle.
 */
public class WifiAssistantToggle extends BroadcastReceiver {

  /**
   * Enables the Wi-Fi assistant toggle.
   */
  public static void enable(Context context) {
    boolean activeScorer = GcsSettings.isActiveScorer(context);
    // Pending is set only when enabling while the scorer is inactive. disable mirrors this by
    // setting it when the scorer is still active.
    ChellPrefs.pendingToggleChange.set(!activeScorer);
    Components.setEnabled(context, WifiAssistantToggle.class, true);
    ChellPrefs.wifiAssistantEnabled.set(true);
  }

  /**
   * Disables the Wi-Fi assistant toggle.
   */
  public static void disable(Context context) {
    boolean activeScorer = GcsSettings.isActiveScorer(context);
    ChellPrefs.pendingToggleChange.set(activeScorer);
    Components.setEnabled(context, WifiAssistantToggle.class, false);
    ChellPrefs.wifiAssistantEnabled.set(false);
    // Disabling also clears gcsVpnStarted, which startWfa reads.
    ChellPrefs.gcsVpnStarted.set(false);
  }

  /**
   * Synchronizes the toggle with the current scorer state.
   */
  public static synchronized void syncState(Context context) {
    boolean activeScorer = GcsSettings.isActiveScorer(context);
    boolean settingEnabled = isComponentEnabled(context);
    boolean settingDisabledByForceStop = (boolean) ChellPrefs.pendingToggleChange.get();
    if (activeScorer) {
      WifiAssistantSettings.restore(context);
    }

    // The toggle changed without a pending change of our own.
    if (activeScorer != settingEnabled && !settingDisabledByForceStop) {
      ChellPrefs.toggleStateChanged.set(true);
    }
    ChellPrefs.pendingToggleChange.set(false);

    ChellUtils.syncComponents(context);
  }

  public static boolean isComponentEnabled(Context context) {
    ComponentName cn = new ComponentName(context, WifiAssistantToggle.class);
    // Only an explicit ENABLED setting counts, so the manifest-default state reads as false.
    return context.getPackageManager().getComponentEnabledSetting(cn)
        == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
  }

  public static boolean isEnabled() {
    // Returns pendingToggleChange, not the component state. isComponentEnabled reads the component
    // state.
    return (boolean) ChellPrefs.pendingToggleChange.get();
  }

  @Override
  public final void onReceive(Context context, Intent intent) {}
}

/*
 * Turns a scores-refreshed broadcast into platform ScoredNetwork objects, finds the entry for the
 * connected Wi-Fi network, scores it at the current RSSI and rebroadcasts that score to
 * NetworkEvaluationReceiver. Scores arrive either as a NetworkScore list, converted entry by
 * entry, or as an already-built ScoredNetwork parcelable array. updateEnabledState keeps the
 * receiver enabled only while onboarding is eligible or GCS evaluation has a saved SSID.
 */
package com.google.android.apps.gcs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkKey;
import android.net.RssiCurve;
import android.net.ScoredNetwork;
import android.net.WifiKey;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gcs.chell.receiver.NetworkEvaluationReceiver;

import java.util.ArrayList;

import unnamed.ChellUtils;
import unnamed.Components;
import unnamed.GcsSettings;
import unnamed.NetworkScore;
import unnamed.NetworkScoreIntents;
import unnamed.ScoreCurve;
import unnamed.BuildInfo2;
import unnamed.LogDelegate;
import unnamed.WifiNetworkKey;

/**
 * Receives refreshed network scores and forwards the score of the connected network to the
 * network evaluation receiver.
 */
public class NetworkScoreReceiver extends BroadcastReceiver {

  /**
   * Enables this receiver while onboarding is eligible or network evaluation is active.
   */
  public static void updateEnabledState(Context context) {
    Components.setEnabled(context, NetworkScoreReceiver.class,
        OnboardingReceiver.isEligible(context)
            || (GcsSettings.isEnabled(context) && NetworkEvaluationReceiver.hasSavedSsid()));
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    ScoredNetwork[] scores;

    if (!"com.google.android.apps.gcs.NETWORK_SCORES_REFRESHED".equals(intent.getAction())) {
      LogDelegate.logWarning("NetworkScoreRcvr", "Ignoring unsupported action %s", intent.getAction());
      scores = null;
    } else if (intent.hasExtra("network_scores")) {
      // Each NetworkScore fills one slot. A null key, or a key that WifiKey rejects, leaves that
      // slot null instead of dropping it, so indices match the input list.
      ArrayList<NetworkScore> networkScores = NetworkScoreIntents.getNetworkScores(intent);
      scores = new ScoredNetwork[networkScores.size()];
      for (int i = 0; i < networkScores.size(); i++) {
        NetworkScore networkScore = networkScores.get(i);
        WifiNetworkKey wifiNetworkKey = networkScore.key;
        NetworkKey networkKey;
        if (wifiNetworkKey == null) {
          networkKey = null;
        } else {
          try {
            networkKey = new NetworkKey(new WifiKey(wifiNetworkKey.ssid, wifiNetworkKey.bssid));
          } catch (IllegalArgumentException e) {
            LogDelegate.logErrorWithThrowable("ScoredNetworks", e, "Couldn't convert key");
            networkKey = null;
          }
        }
        ScoredNetwork scoredNetwork;
        if (networkKey == null) {
          scoredNetwork = null;
        } else {
          ScoreCurve scoreCurve = networkScore.curve;
          RssiCurve rssiCurve;
          if (scoreCurve == null) {
            rssiCurve = null;
          } else {
            rssiCurve = new RssiCurve(scoreCurve.start, scoreCurve.bucketWidth, scoreCurve.buckets,
                scoreCurve.activeNetworkRssiBoost);
          }
          boolean meteredHint = networkScore.meteredHint;
          Bundle attributes = networkScore.attributes;
          // The constructor is chosen by SDK level. Android O and later keep meteredHint and
          // attributes, API 24 and 25 keep only meteredHint, and older releases drop both.
          scoredNetwork = BuildInfo2.isAtLeastO()
              ? new ScoredNetwork(networkKey, rssiCurve, meteredHint, attributes)
              : Build.VERSION.SDK_INT >= 24 ? new ScoredNetwork(networkKey, rssiCurve, meteredHint)
              : new ScoredNetwork(networkKey, rssiCurve);
        }
        scores[i] = scoredNetwork;
      }
    } else if (intent.hasExtra("scored_networks")) {
      // Elements are cast directly, so an element that is not a ScoredNetwork throws
      // ClassCastException.
      Parcelable[] networkScores = intent.getParcelableArrayExtra("scored_networks");
      scores = new ScoredNetwork[networkScores.length];
      for (int i = 0; i < networkScores.length; i++) {
        scores[i] = (ScoredNetwork) networkScores[i];
      }
    } else {
      LogDelegate.logWarning("NetworkScoreRcvr", "Received %s intent without scores",
          "com.google.android.apps.gcs.NETWORK_SCORES_REFRESHED");
      scores = null;
    }
    if (scores == null) {
      return;
    }

    WifiManager wifiManager = ChellUtils.getWifiManager(context, 48);
    WifiInfo info = wifiManager.getConnectionInfo();
    String ssid = info.getSSID();
    // Skips empty SSIDs and the two placeholder values compared here, so only a real connected
    // network is scored.
    if (!TextUtils.isEmpty(ssid) && !"0x".equals(ssid) && !"<unknown ssid>".equals(ssid)) {
      WifiKey wifiKey = new WifiKey(ssid, info.getBSSID());
      RssiCurve scoreCurve = null;
      // There is no break, so when several entries match, the last matching curve wins. Null slots
      // from failed key conversions are skipped.
      for (int i = 0; i < scores.length; i++) {
        // Scores whose key could not be converted are left empty.
        if (scores[i] != null && scores[i].networkKey.wifiKey.equals(wifiKey)) {
          scoreCurve = scores[i].rssiCurve;
        }
      }
      if (scoreCurve != null) {
        // lookupScore picks bucket (rssi - start) / bucketWidth, clamped to the bucket range. For
        // example, start -100, width 10 and RSSI -75 select bucket 2.
        byte score = scoreCurve.lookupScore(info.getRssi());
        // The score is sent only while an SSID is saved. updateEnabledState uses the same check,
        // together with GCS being enabled.
        if (NetworkEvaluationReceiver.hasSavedSsid()) {
          Intent broadcastedIntent =
              NetworkEvaluationReceiver.createActionIntent(context,
                  "com.google.android.apps.gcs.chell.service.SCORE_AVAILABLE");
          broadcastedIntent.putExtra("ssid", ssid);
          broadcastedIntent.putExtra("score", score);
          context.sendBroadcast(broadcastedIntent);
        }
      }
    }
  }
}

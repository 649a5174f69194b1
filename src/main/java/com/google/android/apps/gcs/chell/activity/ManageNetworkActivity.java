/*
 * Hosts the manage-network dialog for the SSID from the launching intent and closes at once if
 * none is given. sendRejectBroadcast sends a USER_REJECTED_NETWORK broadcast for that SSID to
 * NetworkEvaluationReceiver, which cancels the notification and removes the saved network.
 */
package com.google.android.apps.gcs.chell.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import com.google.android.apps.gcs.chell.receiver.NetworkEvaluationReceiver;

import unnamed.ManageNetworkFragment;

/** Activity to show the manage network dialog. */
public class ManageNetworkActivity extends Activity {


  public final void sendRejectBroadcast() {
    sendBroadcast(NetworkEvaluationReceiver.createRejectedIntent(this,
        getIntent().getStringExtra("ssid")));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent().hasExtra("ssid")) {
      FragmentManager fm = getFragmentManager();
      String ssid = getIntent().getStringExtra("ssid");
      ManageNetworkFragment fragment = new ManageNetworkFragment();
      Bundle args = new Bundle();
      args.putString("ssid", ssid);
      fragment.setArguments(args);
      fragment.show(fm, "ManageNetworkFragment");
    } else {
      // Without an SSID there is nothing to manage, so no UI is shown.
      finish();
    }
  }
}

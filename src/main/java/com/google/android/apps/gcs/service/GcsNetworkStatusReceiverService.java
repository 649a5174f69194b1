/*
 * Serves bound clients the binder of a StatusReceiver's messenger. The receiver is built in
 * onCreate on the calling thread's looper, so onBind needs onCreate to have run first.
 */
package com.google.android.apps.gcs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import unnamed.StatusReceiver;

public class GcsNetworkStatusReceiverService extends Service {
  private StatusReceiver receiver;

  @Override
  public final IBinder onBind(Intent intent) {
    return receiver.messenger.getBinder();
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    receiver = new StatusReceiver(this, Looper.myLooper());
  }
}

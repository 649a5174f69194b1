/*
 * Answers binds with a new StateBinder built around this service and keeps no state of its own.
 */
package com.google.android.apps.gcs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.StateBinder;

public class GcsStateService extends Service {
  @Override
  public final IBinder onBind(Intent intent) {
    return new StateBinder(this);
  }
}

// Stand-in for the Play services logging service (Clearcut) and the server it uploads to: events are kept on the device, one line each in <files>/clearcut/<log source>.log, and written to logcat under the tag ClearcutStandIn.
package com.google.android.gms.clearcut;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Keeps the logged events of this device where a run can read them back. */
public final class LogEventStore {
  public static final String TAG = "ClearcutStandIn";
  private static final String DIRECTORY = "clearcut";

  private LogEventStore() {}

  /**
   * Keeps one event of a log source: a line "<wall-clock millis> <payload in base64>" appended to
   * the source's file. Returns whether it was kept; failures are logged, never thrown.
   */
  public static synchronized boolean record(Context context, String logSource, byte[] payload) {
    String encoded = Base64.encodeToString(payload, Base64.NO_WRAP);
    String line = System.currentTimeMillis() + " " + encoded + "\n";
    Log.i(TAG, logSource + ": " + payload.length + " bytes");
    File directory = new File(context.getFilesDir(), DIRECTORY);
    if (!directory.isDirectory() && !directory.mkdirs()) {
      Log.w(TAG, "Cannot create " + directory);
      return false;
    }
    File file = new File(directory, safeName(logSource) + ".log");
    try (OutputStream out = new FileOutputStream(file, true)) {
      out.write(line.getBytes(StandardCharsets.US_ASCII));
      return true;
    } catch (IOException e) {
      Log.w(TAG, "Cannot keep event of " + logSource, e);
      return false;
    }
  }

  private static String safeName(String logSource) {
    return String.valueOf(logSource).replaceAll("[^A-Za-z0-9._-]", "_");
  }
}

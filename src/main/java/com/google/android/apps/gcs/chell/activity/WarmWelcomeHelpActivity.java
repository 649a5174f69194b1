/*
 * Marks the warm welcome as seen and opens the help URL from a flag. It only looks at the first
 * activity that resolves the view intent. If that handler is a Chrome channel that
 * TrustedAppChecker reports as trusted, the intent is pinned to that package and carries an
 * immutable PendingIntent naming this app. The result is RESULT_CANCELED when no usable handler
 * resolves, and the activity always finishes.
 */
package com.google.android.apps.gcs.chell.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import unnamed.Flags;
import unnamed.ChellLogger;
import unnamed.Prefs;
import unnamed.TrustedAppChecker;
import unnamed.TrustedApp;

/** When user clicked warm welcome, take them to the help uri. */
public class WarmWelcomeHelpActivity extends Activity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      ChellLogger.info("User opened warm welcome");
      Prefs.warmWelcomeSeen.set(true);

      Uri uri = Uri.parse((String) Flags.helpUrl.get());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // Needed to start an activity in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PackageManager pm = getPackageManager();
      // Only the first match is checked; with zero matches intent becomes null and the result is
      // RESULT_CANCELED.
      List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
      if (resolveInfos.size() == 0) {
        Log.e("NotificationUri", "No activities that can handle: " + uri);
        intent = null;
      } else {
        ResolveInfo info = resolveInfos.get(0);
        if (info.activityInfo == null) {
          Log.e("NotificationUri", "Bad activity resolution: " + info);
          intent = null;
        } else {
          String name = info.activityInfo.packageName;
          if ("com.android.chrome".equals(name)
              || "com.chrome.beta".equals(name)
              || "com.chrome.canary".equals(name)) {
            TrustedAppChecker tac = TrustedAppChecker.getInstance(this);
            getPackageManager();
            TrustedApp app = tac.check(name);
            app.verify();
            if (app.trusted) {
              intent.setPackage(info.activityInfo.packageName);
              // The PendingIntent targets only this app's package, and FLAG_IMMUTABLE stops the
              // receiving app from filling in its fields.
              PendingIntent pi =
                  PendingIntent.getActivity(
                      this,
                      0,
                      new Intent().setPackage(getPackageName()),
                      /* flags= */ PendingIntent.FLAG_IMMUTABLE);
              intent.putExtra("trusted_application_code_extra", pi);
            }
          }
        }
      }
      if (intent == null) {
        setResult(RESULT_CANCELED);
      } else {
        startActivity(intent);
        setResult(RESULT_OK);
      }
    } finally {
      // The finally block ensures the activity closes even if reading a flag or starting the
      // browser throws.
      finish();
    }
  }
}

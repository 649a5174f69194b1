/*
 * Counts and logs permission uses: a location permission with a known attribution tag increments a
 * counter keyed permission$tag, other location uses count under
 * permission$UNKNOWN_ATTRIBUTION_TAG, and anything else under UNKNOWN_PERMISSION, logging at info
 * level or as an error depending on whether a Throwable was passed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

public final class PermissionUsageTracker {
   private final Context context;
   private final Set knownAttributions;

   /**
    * Example: "ANDROID:FINE_LOCATION" with tag "maps" gives "ANDROID:FINE_LOCATION$maps"; a null
    * tag appends "null".
    */
   static final String buildKey(String permission, String attributionTag) {
      StringBuilder key = new StringBuilder();
      key.append(permission);
      key.append("$");
      key.append(attributionTag);
      return key.toString();
   }

   public final void logUsage(String permission, String attributionTag, Throwable error) {
      // A null or empty permission, or one outside the two location names, falls to the
      // UNKNOWN_PERMISSION branch.
      if (!TextUtils.isEmpty(permission) && PermissionUtils.locationPermissions.contains(permission)) {
         // knownAttributions must hold keys in buildKey's format to match.
         if (!TextUtils.isEmpty(attributionTag) && this.knownAttributions.contains(buildKey(permission, attributionTag))) {
            ClearcutTracker.getInstance(this.context).incrementCounter(buildKey(permission, attributionTag));
            return;
         }
         Context context = this.context;
         String unknownTagKey = PermissionUtils.unknownAttributionTag(permission);
         ClearcutTracker.getInstance(context).incrementCounter(unknownTagKey);
         if (error == null) {
            LogDelegate.logInfo("GcsPermTracker", "Unknown permission usage: permission=%s, attribution tag=%s", permission, attributionTag);
            return;
         }
         GcsLog.logErrorWithThrowable(error, "Unknown permission usage: permission=%s, attribution tag=%s", permission, attributionTag);
         return;
      }
      ClearcutTracker.getInstance(this.context).incrementCounter("UNKNOWN_PERMISSION");
      if (error == null) {
         LogDelegate.logInfo("GcsPermTracker", "Unknown permission usage: permission=%s", permission);
         return;
      }
      GcsLog.logErrorWithThrowable(error, "Unknown permission usage: permission=%s", permission);
   }

   public PermissionUsageTracker(Context context, Set knownAttributions) {
      this.context = context;
      this.knownAttributions = knownAttributions;
   }
}

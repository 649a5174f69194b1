/*
 * Holds the shared log tag and decides whether the carrier crash-on-WTF flag is on, throwing
 * WtfCrashException when it is. The value comes first from a boolean cache, then from the raw
 * string under the flag's prefixed key, and otherwise stays at the flag's default.
 */
package unnamed;

import android.content.ContentResolver;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the log tag and reads the carrier flag that turns WTF logs into crashes, throwing when
 * it is set.
 */
public final class FlagLoader {
  /**
   * ClockHolder and StunPingJob read this to name their loggers during class initialization.
   */
  public static volatile String logTag = "VoiceLibrary";

  static {
    new AtomicBoolean(false);
  }

  public static void loadCarrierFlag() {
    Object flagValue = CarrierServicesFlags.shouldCrashOnWtf;
    try {
      BaseFlag flag = ((OverridableFlag) flagValue).flag;
      Object contentResolver = GservicesCache.resolver.contentResolver;
      boolean booleanValue = (Boolean) ((DefaultFlag) flag).defaultValue;
      String key = ((DefaultFlag) flag).key;
      Object cacheToken = GservicesReader.prepareCache((ContentResolver) contentResolver);
      Boolean value = (Boolean) GservicesReader.getCached(GservicesReader.booleanCache, key, booleanValue);
      // A cached non-null Boolean wins and skips the string read.
      if (value != null) {
        booleanValue = value;
      } else {
        String stringValue = GservicesReader.getString((ContentResolver) contentResolver, key);
        // A missing or empty string keeps the default. A string matching neither pattern logs a
        // warning and also keeps it. The outcome, null in those cases, is cached under the token
        // from prepareCache.
        if (stringValue != null && !stringValue.equals("")) {
          if (GservicesReader.truePattern.matcher(stringValue).matches()) {
            booleanValue = true;
            value = true;
          } else if (GservicesReader.falsePattern.matcher(stringValue).matches()) {
            booleanValue = false;
            value = false;
          } else {
            Log.w("Gservices", "attempt to read gservices key " + key + " (value \"" + stringValue + "\") as boolean");
          }
        }
        GservicesReader.putCached(cacheToken, GservicesReader.booleanCache, key, value);
      }
      flagValue = booleanValue;
    } catch (Throwable e) {
      flagValue = ((OverridableFlag) flagValue).defaultValue;
    }
    // A true value from either source aborts the caller with WtfCrashException.
    if ((Boolean) flagValue) {
      throw new WtfCrashException();
    }
  }
}

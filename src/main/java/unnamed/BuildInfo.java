package unnamed;

import android.os.Build;

public final class BuildInfo {
  /**
   * The key is the build fingerprint with a fixed suffix; if the fingerprint is null the key
   * begins with "null".
   */
  public static final String buildFingerprintKey = String.valueOf(Build.FINGERPRINT).concat("/375");

  /** Whether the platform is Android P (API 28) or later. */
  public static boolean isAtLeastP() {
    return Build.VERSION.SDK_INT >= 28;
  }
}

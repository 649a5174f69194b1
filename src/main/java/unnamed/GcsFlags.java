/*
 * Defines the persisted Bridge preferences in a PrefStore named gcs, plus aliases to connectivity
 * flags. The three boolean preferences default to false, and BridgeController reads and writes
 * them as the Bridge state. The two period preferences default to null.
 */
package unnamed;

import com.google.android.libraries.backup.Backup;

public final class GcsFlags {
  private static final PrefStore FLAG_FACTORY = new PrefStore("gcs");
  public static final ConfigFlag userInteractedWithBridgeToggle = FLAG_FACTORY.defineBoolean("user_interacted_with_tycho_bridge_toggle", false);
  public static final ConfigFlag isBridgeEnabled = FLAG_FACTORY.defineBoolean("is_bridge_enabled", false);
  public static final ConfigFlag toggleLogPeriodHours = FLAG_FACTORY.defineNullable("toggle_log_period_hours", null);
  public static final ConfigFlag updateAppPropsPeriodHours = FLAG_FACTORY.defineNullable("update_app_props_period_hours", null);
  public static final ConfigFlag didUserForgetBridge = FLAG_FACTORY.defineBoolean("did_user_forget_bridge", false);
  // Phenotype flags some callers read through this class.
  public static final Flag backendBlacklistDurationMinutes = ConnectivityFlags.backendBlacklistDurationMinutes;
  public static final Flag backendBlacklistTriesThreshold = ConnectivityFlags.backendBlacklistTriesThreshold;
  public static final Flag minGoodSessionLengthMillis = ConnectivityFlags.minGoodSessionLengthMillis;
  public static final Flag clearAuthTokenForSyntheticTests = ConnectivityFlags.clearAuthTokenForSyntheticTests;
  public static final Flag validateKey = ConnectivityFlags.validateKey;
  public static final Flag checkConnectivityOnRpcFailure = ConnectivityFlags.checkConnectivityOnRpcFailure;
  public static final Flag connectionTimeoutMs = ConnectivityFlags.connectionTimeoutMs;

  // The keys of the user's settings above that GcsBackupAgent backs up and restores.
  @Backup public static final String USER_INTERACTED_WITH_BRIDGE_TOGGLE_KEY = "user_interacted_with_tycho_bridge_toggle";
  @Backup public static final String IS_BRIDGE_ENABLED_KEY = "is_bridge_enabled";
  @Backup public static final String DID_USER_FORGET_BRIDGE_KEY = "did_user_forget_bridge";

  private GcsFlags() {
  }
}

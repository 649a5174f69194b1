package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Provides utility methods for obtaining information about the overall operational status of the device.
 */
public final class DeviceState extends ProtoMessage implements ProtoMessageMarker {

  private static final FluentLogger logger = FluentLogger.forName(
      "com/google/android/libraries/vpn/gcs/core/common/platform/DeviceState");

  // The state of the device at one moment, as a message of the connectivity report.
  public static final DeviceState DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;
  public int bitField0;
  public int networkType;
  public boolean available;
  public boolean connected;
  public boolean onVpn;
  public boolean interactive;
  public boolean wifiEnabled;
  public boolean mobileDataOn;
  public boolean airplaneMode;
  public boolean usableUnmetered;
  public boolean usableMetered;
  public long elapsedRealtime;

  static {
    DEFAULT_INSTANCE = new DeviceState();
    ProtoMessage.registerDefaultInstance(DeviceState.class, DEFAULT_INSTANCE);
  }

  private DeviceState() {
  }

  @Override
  protected final Object dynamicMethod(int method, Object arg) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", "", "", "", "", "", ""});
      case 3:
        return new DeviceState();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (DeviceState.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        return null;
    }
  }

  /**
   * Returns whether AIRPLANE_MODE is on or not.
   *
   * @param context Application context.
   * @return true if airplane mode is on.
   */
  public static boolean isAirplaneModeOn(Context context) {
    try {
      // Throws SettingNotFoundException instead of using a default, which is handled below.
      int state = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
      switch (state) {
        case 0:
          return false;
        case 1:
          return true;
        // Any value other than 0 or 1 is logged and treated as off.
        default:
          logger.atWarning()
              .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/platform/DeviceState",
                  "isAirplaneModeToggleEnabled", 82, "DeviceState.java")
              .log("Unknown state %d of airplane mode toggle", state);
          return false;
      }
    } catch (Settings.SettingNotFoundException e) {
      logger.atWarning()
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/platform/DeviceState",
              "isAirplaneModeToggleEnabled", 86, "DeviceState.java")
          .log("Airplane mode settings not found");
      return false;
    }
  }

  /**
   * Returns whether cellular data is enabled or not.
   *
   * <p>Warning: This doesn't mean having cellular data connection.
   * It's just data is enabled with SIM on the device.
   *
   * @param context Application context.
   * @return true if mobile data is enabled.
   */
  public static boolean isMobileDataEnabled(Context context) {
    // Newer platforms ask TelephonyManager; older ones read the "mobile_data" setting, which
    // counts as enabled when it is absent (default 1).
    if (BuildInfo2.isNewTelephonyApi()) {
      return TelephonyUtil.getTelephonyManager(context).isDataEnabled();
    } else {
      int result = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1);
      return result == 1;
    }
  }

  /**
   * Returns whether the device is idle or not.
   *
   * @param context Application context.
   * @return true if the device is in the idle mode and this app is not exempt from battery
   *     optimizations.
   */
  public static boolean isDeviceIdle(Context context) {
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    // Idle counts only when doze is supported, the device is in idle mode and this app is not
    // exempt from battery optimizations.
    return BuildInfo2.isDozeSupported()
        && pm.isDeviceIdleMode()
        && !pm.isIgnoringBatteryOptimizations(context.getPackageName());
  }

  /**
   * Returns true if the device is interactive.
   *
   * @param context Application context.
   * @return true if the device is interactive.
   */
  public static boolean isScreenOn(Context context) {
    try {
      // Any runtime failure from the service is logged and read as not interactive.
      return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    } catch (RuntimeException e) {
      LogHelper.logWithCause(logger.atWarning(), "isScreenOn threw, returning false",
          "com/google/android/libraries/vpn/gcs/core/common/platform/DeviceState", "isScreenOn",
          'g', "DeviceState.java", e);
      return false;
    }
  }

  /**
   * Returns true if Wifi Mgr reports that Wifi is enabled
   *
   * @param context Application context.
   * @return true if Wifi Mgr reports that Wifi is enabled
   */
  public static boolean isWifiEnabled2(Context context) {
    try {
      // Fetched from the application context; a runtime failure reads as disabled.
      return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    } catch (RuntimeException e) {
      LogHelper.logWithCause(logger.atWarning(), "isWifiToggleEnabledPerWifiMgr threw, returning false",
              "com/google/android/libraries/vpn/gcs/core/common/platform/DeviceState", "isWifiToggleEnabledPerWifiMgr", ',', "DeviceState.java", e);
      return false;
    }
  }

}

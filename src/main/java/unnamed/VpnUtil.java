/*
 * Static helpers for VPN state and the activate-VPN app op, lazy singleton creation, and lookup of
 * an entry point on the application's generated component. It also holds fixed mappings between
 * small integer codes and their names or wire values, a compare-and-set loop, and a method that
 * gathers Passpoint FQDNs into a set.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.net.VpnService;
import android.net.wifi.hotspot2.PasspointConfiguration;
import android.os.Binder;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class VpnUtil {

  private static volatile VpnUtil sInstance;

  public static final boolean isVpnAllowed(Context context) {
    // A running ConnectivityState rules the VPN out before BuildInfo2 is initialised and asked for
    // a VPN service.
    if (ConnectivityState.isRunning()) {
      return false;
    }
    BuildInfo2.ensureInitialized();
    return BuildInfo2.findVpnService(context) != null;
  }

  public static final boolean hasActivateVpnOp(Context context) {
    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    // After the identity is cleared, Binder.getCallingUid returns this process's UID, so the op is
    // checked for the app itself. The finally block restores the identity on every path, including
    // the exception path that returns false.
    long ident = Binder.clearCallingIdentity();
    try {
      return appOpsManager.checkOpNoThrow(
              "android:activate_vpn", Binder.getCallingUid(), context.getPackageName())
          == AppOpsManager.MODE_ALLOWED;
    } catch (RuntimeException ex) {
      return false;
    } finally {
      Binder.restoreCallingIdentity(ident);
    }
  }

  /** Sets up the VPN helper once; the same as {@link #ensureInstance}. */
  public static void initialize() {
    ensureInstance();
  }

  /** Whether the user already consented to this app's VPN. */
  public static boolean isPrepared(Context context) {
    // VpnService.prepare returns null when no consent dialog is needed.
    return VpnService.prepare(context) == null;
  }

  /** Whether a VPN (this app's or another's) carries the device's traffic now. */
  public static boolean isVpnEnabled(Context context) {
    return BuildInfo2.findVpnNetwork(context) != null;
  }

  /** The small icon of the notification action that turns the VPN on. */
  public static int getSmallIcon() {
    return R.drawable.ic_vpn_key;
  }

  public static void ensureInstance() {
    // This is double-checked locking. The volatile field lets the unsynchronized read skip the
    // lock once set, and the second check stops two racing threads from both creating an instance.
    if (sInstance == null) {
      synchronized (VpnUtil.class) {
        if (sInstance == null) {
          sInstance = new VpnUtil();
        }
      }
    }
  }

  public static Object getEntryPoint(Context context, Class entryPointInterface) {
    Context applicationContext = context.getApplicationContext();
    // The application object must implement ComponentHolder2; otherwise the exception names its
    // class.
    if (!(applicationContext instanceof ComponentHolder2)) {
      throw new IllegalStateException(
          "Given application context does not implement GeneratedComponentManager: "
              .concat(String.valueOf(applicationContext.getClass())));
    }
    Object component =
        ((ComponentHolder2) applicationContext).get();
    try {
      // Class.cast throws when the component does not implement the requested interface, and that
      // is rethrown as IllegalStateException.
      return entryPointInterface.cast(component);
    } catch (ClassCastException e) {
      throw new IllegalStateException(
          "Failed to get an entry point. Did you mark your interface with @SingletonEntryPoint?", e);
    }
  }

  public static int getEnumNumber(int value) {
    // 1 is rejected as the unknown value, and every other input is shifted down by 2: 5 gives 3
    // and 0 gives -2.
    if (value == 1) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    } else
      return value - 2;
  }

  public static int getEnumNumberSecond(int value) {
    // Same rule: 1 throws, and any other value returns value minus 2.
    if (value == 1) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    } else
      return value - 2;
  }

  public static int getEnumNumberThird(int value) {
    // Same rule again: 1 throws, and 7 gives 5.
    if (value == 1) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    } else
      return value - 2;
  }

  private VpnUtil() {}

  public static boolean casRetry(AtomicReference ref, Object expect, Object update) {
    // The loop retries while the swap fails but ref still holds expect (an identity comparison).
    // For example, if ref holds expect it returns true after the swap, and once another value is
    // stored it returns false.
    while (true) {
      if (ref.compareAndSet(expect, update)) return true;
      if (ref.get() != expect) return false;
    }
  }

  public static int toWireValue(int v) {
    // Inputs 0 to 4 map to 2 to 6 and 99 maps to 101, each adding 2; any other input, including
    // negatives, gives 0.
    switch (v) {
      case 0 -> { return 2; }
      case 1 -> { return 3; }
      case 2 -> { return 4; }
      case 3 -> { return 5; }
      case 4 -> { return 6; }
      case 99 -> { return 101; }
      default -> { return 0; }
    }
  }

  public static int toWireValueShort(int v) {
    // 0, 1 and 55 map to their value plus 2, and everything else gives 0.
    switch (v) {
      case 0 -> { return 2; }
      case 1 -> { return 3; }
      case 55 -> { return 57; }
      default -> { return 0; }
    }
  }

  public static String describeReason(int reason) {
    // An unmapped code returns the four-letter string "null", not a null reference.
    return switch (reason) {
      case 1 -> "UNRECOGNIZED";
      case 2 -> "BRIDGE_DESTINATION_UNSET";
      case 3 -> "CALLING_PROCESS";
      default -> "null";
    };
  }

  public static String describePingResponse(int response) {
    // Codes 2 to 10 have names, and everything else, including 0 and 1, gives UNRECOGNIZED.
    return switch (response) {
      case 2 -> "PING_RESPONSE_UNKNOWN";
      case 3 -> "SUCCESS";
      case 4 -> "FAILURE";
      case 5 -> "TIMEOUT";
      case 6 -> "UNKNOWN_ENDPOINT";
      case 7 -> "NOT_A_DOWNLINK_ENDPOINT";
      case 8 -> "ENDPOINT_DELETED";
      case 9 -> "REGISTRATION_IN_PROGRESS";
      case 10 -> "FLASH_CLOSED";
      default -> "UNRECOGNIZED";
    };
  }

  public static int toWireValueMini(int v) {
    // Used for the Bridge destination: 0 gives 2, 1 gives 3 and anything else gives 0.
    switch (v) {
      case 0 -> { return 2; }
      case 1 -> { return 3; }
      default -> { return 0; }
    }
  }

  public static boolean isFlagSet(int value) {
    // Only a mapped source of 0 returns false; every other source returns true.
    switch (GcsBridgeTroubleshooter.mapToSource(value)) {
      case 0:
        return false;
      default:
        return true;
    }
  }

  public static ImmutableSet dedupeFqdns(ImmutableSet configs) {
    // Collects each configuration's home SP FQDN, and equal FQDNs collapse, so 3 configurations
    // sharing two FQDNs yield a set of 2.
    ImmutableSet.Builder map = new ImmutableSet.Builder();
        Iterator itr = configs.iterator();
          while (itr.hasNext()) {
            PasspointConfiguration config = (PasspointConfiguration) itr.next();
            String key = config.getHomeSp().getFqdn();
            map.add(key);
          }
    return map.build();
  }

  /** Whether a VPN carries the device's traffic while this app's own VPN service is not running. */
  public static boolean isAnotherVpnRunning(Context context) {
    // True only when a VPN network exists and this app's running flag is false.
    return isVpnEnabled(context) && !AndroidContextWrapper.running.get();
  }
}

/*
 * An immutable value of job conditions: charging, a network type and content URI triggers. It has
 * equals and hashCode over all three. areMet checks only charging and network against live device
 * state, through the sticky battery broadcast and the active network; the triggers take no part in
 * that check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The device conditions a work request waits for before it runs. */
public final class Constraints {
  /** Network types, numbered from 1 as the callers give them. */
  public static final int NETWORK_NOT_REQUIRED = 1;
  public static final int NETWORK_CONNECTED = 2;
  public static final int NETWORK_UNMETERED = 3;

  /**
   * No charging, no network and no triggers, so areMet always returns true for this instance.
   */
  public static final Constraints NONE =
      new Constraints(false, new LinkedHashSet<>(), NETWORK_NOT_REQUIRED);

  public final boolean requiresCharging;
  public final Set<Object> contentUriTriggers;
  public final int requiredNetworkType;

  public Constraints(boolean requiresCharging, Set<?> contentUriTriggers, int requiredNetworkType) {
    this.requiresCharging = requiresCharging;
    // Copies the given set into a new insertion-ordered set and wraps it read-only, so later
    // changes to the caller's set do not show here.
    this.contentUriTriggers = Collections.unmodifiableSet(new LinkedHashSet<Object>(contentUriTriggers));
    this.requiredNetworkType = requiredNetworkType;
  }

  /** Whether the device meets these constraints now. */
  public boolean areMet(Context context) {
    if (requiresCharging) {
      // Registering a null receiver for the sticky battery broadcast only returns its last intent;
      // it subscribes to nothing.
      Intent battery =
          context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      // A missing intent counts as unplugged. EXTRA_PLUGGED is 0 on battery and non-zero for any
      // power source.
      int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
      if (plugged == 0) {
        return false;
      }
    }
    // Only NETWORK_NOT_REQUIRED skips the network checks; any other value, including an unknown
    // number, needs a connected network.
    if (requiredNetworkType != NETWORK_NOT_REQUIRED) {
      ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
      NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
      // A missing manager, no active network or one that is not connected fails both CONNECTED and
      // UNMETERED.
      if (network == null || !network.isConnected()) {
        return false;
      }
      // connectivity cannot be null here, since a null manager leads to a null network and has
      // already returned false above.
      if (requiredNetworkType == NETWORK_UNMETERED && connectivity.isActiveNetworkMetered()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Constraints)) {
      return false;
    }
    Constraints that = (Constraints) o;
    return requiresCharging == that.requiresCharging
        && requiredNetworkType == that.requiredNetworkType
        && contentUriTriggers.equals(that.contentUriTriggers);
  }

  @Override
  public int hashCode() {
    // Uses 31-based weights. For example, charging true, network 2 and an empty set give 1 + 62 +
    // 0 = 63.
    return (requiresCharging ? 1 : 0) + 31 * requiredNetworkType + 961 * contentUriTriggers.hashCode();
  }

  @Override
  public String toString() {
    return "Constraints{charging=" + requiresCharging + ", network=" + requiredNetworkType + "}";
  }
}

package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Holds environment values attached to every dispatched metric. */
public final class MetricEnvironment {
  /** The application {@link Context}. */
  public final Context context;

  /** Provides whether the process name may be taken from the metric's own process details. */
  public final ConfigSource sessionProvider;

  /** The base package name. */
  public final String packageName;

  /** The name of the current process. */
  public final String processName;

  /** Supplies a component name; null when none is configured. */
  public final ValueSupplier processNameSupplier;

  public final String accountName;

  /** The Primes specific device type. */
  public final int deviceType;

  /** A probe for storage information. */
  public final StorageProbe storageProbe;

  public final ValueSupplier memoryProvider;

  /**
   * Package name, process name, device type and memoized memory supplier are all computed once
   * here.
   */
  public MetricEnvironment(
      Context context,
      ConfigRecord processNameSupplier,
      String accountName,
      ConfigSource sessionProvider) {
    this.context = context;
    this.sessionProvider = sessionProvider;
    this.packageName = context.getPackageName();
    ActivityManager activityManager = ProcessNames.activityManager;
    this.processName =
        ProcessNames.qualifiedProcessName(
            context.getPackageName(),
            ProcessNames.currentProcessName());
    // Null when no supplier is configured; dispatch then skips the component name.
    this.processNameSupplier =
        processNameSupplier.isPresent()
            ? ((ComponentNameSource) processNameSupplier.get()).supplier()
            : null;
    this.accountName =
                accountName;
    PackageManager packageManager = context.getPackageManager();
    int formFactor;
    // Watch is 3, leanback 4, anything else 2; automotive, checked only on API 23 and later,
    // overrides all as 5.
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
      formFactor = 3;
    } else {
      if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
        formFactor = 4;
      } else {
        formFactor = 2;
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
      deviceType = 5;
    } else {
      deviceType = formFactor;
    }
    this.storageProbe = new StorageProbe(context);
    this.memoryProvider = FlagPreconditions.memoize(new ComponentSupplier(this, 3));
  }
}

/*
 * Starts and stops the library's process-wide pieces: flags, preferences, the API loader and work
 * scheduler singletons, Bridge registration, an accounts-change receiver and, on one platform
 * level, removal of installed Passpoint profiles. setUp and tearDown are synchronized on the
 * instance and guarded by initialized, so repeated calls do nothing until the opposite call runs.
 * tearDown stops and clears the two singletons so that a later setUp builds new ones.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.hotspot2.PasspointConfiguration;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Sets up and tears down the GCS Library.
 *
 * <p>A client of the library is responsible for calling {@code setUp()} and {@code tearDown()}
 * appropriately.
 */
public final class GcsLibSetup {
  public static final FluentLogger logger =
          FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/util/GcsLibSetup");

  private final AccountsChangedReceiver accountsReceiver = new AccountsChangedReceiver();
  /**
   * Tracked apart from initialized so the receiver is never registered twice and never
   * unregistered when it was not registered.
   */
  private boolean receiverRegistered;
  private boolean initialized;
  private static final IntentFilter accountsChangedFilter =
      new IntentFilter("android.accounts.LOGIN_ACCOUNTS_CHANGED");

  /** Sets up the components required for the GCS Library to work. */
  public synchronized void setUp(Context context, ConfigHolder config) {
    ProcessUtil.checkCurrentProcess(context);

    // Repeat calls return here, after the process check, without redoing any step.
    if (initialized) {
      return;
    }

    Context applicationContext = context.getApplicationContext();

    if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.M)) {
      applicationContext.getSystemService("connectivity");
    }

    MetricsLogger.getInstance(applicationContext).setLogSource("com.google.android.libraries.vpn.gcs.core");
    applicationContext.getContentResolver();
    Flag.init(applicationContext);

    PrefStore.appContext = applicationContext;

    ImmutableList<WorkItemProvider> providers =
        ImmutableList.of(
                new SupplierFactory(0),
                new WormholeWorkItemProvider());
    SupplierFactory supplierFactory = new SupplierFactory(1);
    // Lazily create the shared ApiLoader.
    if (ApiLoader.instance == null) {
      // Lock on the class with a second check, so concurrent callers create one loader and an
      // existing instance is kept as is.
      synchronized (ApiLoader.class) {
        if (ApiLoader.instance == null) {
          ApiLoader.instance = new ApiLoader(providers, supplierFactory);
        }
      }
    }
    WorkManagerProvider buffer = new WorkManagerProvider(context);
    // Lazily create the shared WorkItemScheduler.
    if (WorkItemScheduler.instance == null) {
      synchronized (WorkItemScheduler.class) {
        if (WorkItemScheduler.instance == null) {
          WorkItemScheduler.instance = new WorkItemScheduler(context, buffer);
        }
      }
    }

    // Clears stored state when no boot ID is stored or when the device boot count differs from the
    // one last recorded.
    setupBootId(applicationContext);
    BridgeSetupTask.startRegistration(applicationContext, config).addListener(new CallbackDispatcher(applicationContext, 3));

    // Register to monitor account changes and attempt to initialize VNM based on that.
    if (VnmManagerHolder.isVnmSupported(applicationContext)) {
      registerAccountsReceiver(applicationContext);
      // Delivers a synthetic accounts-changed intent straight to the receiver, so the current
      // account state is handled now rather than on the next system broadcast.
      accountsReceiver.onReceive(applicationContext, new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
    }

    if (Build.VERSION.SDK_INT == 30 && PackageUtil.isPasspointManaged(context)) {
      maybeRemoveLegacyPasspointConfiguration(context);
    }

    // Set last, so if a step above throws, a later setUp runs the steps again while reusing
    // singletons already created.
    initialized = true;
  }

  public synchronized void tearDown(Context context) {
    ProcessUtil.checkCurrentProcess(context);

    if (!initialized) {
      return;
    }

    // The loader and scheduler are stopped before their static references are cleared under the
    // same class locks that setUp uses.
    unregisterAccountsReceiver(context.getApplicationContext());
    ApiLoader.getInstance().ifPresent(WorkSchedulingConsumer.STOP_API_LOADER);
    WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.STOP_SCHEDULER);
    synchronized (ApiLoader.class) {
      ApiLoader.instance = null;
    }
    synchronized (WorkItemScheduler.class) {
      WorkItemScheduler.instance = null;
    }
    initialized = false;
  }

  private static void setupBootId(Context context) {
    if (GcsPrefs.getBootId().isEmpty()) {
      GcsPrefs.resetState();
      return;
    }

    // Example: a recorded count of 12 and a device count of 13 writes 13 and resets state; a
    // matching count leaves state alone, and a missing setting is only logged.
    if (BuildInfo2.supportsBootCount()) {
      try {
        int bootCount =
            Settings.Global.getInt(context.getContentResolver(), Settings.Global.BOOT_COUNT);
        if (bootCount != (int) GcsPrefs.bootCount.get()) {
          GcsPrefs.bootCount.write(bootCount);
          GcsPrefs.resetState();
        }
      } catch (Settings.SettingNotFoundException e) {
        LogHelper.logWithCause(logger.atWarning(), "Boot count settings not found", "com/google/android/libraries/vpn/gcs/core/util/GcsLibSetup", "setupBootId", '\u00f7', "GcsLibSetup.java", e);
      }
    }
  }

  /** Removes all installed Passpoint profiles. */
  private static void maybeRemoveLegacyPasspointConfiguration(Context context) {
    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    try {
      List<PasspointConfiguration> configs = wifiManager.getPasspointConfigurations();
      if (configs != null) {
        for (PasspointConfiguration config : configs) {
          String fqdn = config.getHomeSp().getFqdn();
          // A null FQDN throws here; as a RuntimeException it is caught below, which ends the loop
          // and leaves the remaining profiles installed.
          Preconditions.checkNotNull(fqdn);
          wifiManager.removePasspointConfiguration(fqdn);
        }
      }
    } catch (RuntimeException e) {
      LogHelper.logWithCause(logger.atWarning(), "Exception thrown while attempting to remove legacy HS2 profiles", "com/google/android/libraries/vpn/gcs/core/util/GcsLibSetup", "maybeRemoveLegacyPasspointConfiguration", '\u0094', "GcsLibSetup.java", e);
    } finally {
      // Runs whether removal succeeded or threw, so the AFTER_LEGACY_CLEANUP consumer is applied
      // to the scheduler, when one exists, in every case.
      WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.AFTER_LEGACY_CLEANUP);
    }
  }

  private synchronized void registerAccountsReceiver(Context context) {
    if (!receiverRegistered) {
      Flags.registerReceiver(context, accountsReceiver, accountsChangedFilter);
      receiverRegistered = true;
    }
  }

  private synchronized void unregisterAccountsReceiver(Context context) {
    if (receiverRegistered) {
      // Guarded by the flag because unregisterReceiver throws IllegalArgumentException for a
      // receiver that is not registered.
      context.unregisterReceiver(accountsReceiver);
      receiverRegistered = false;
    }
  }
}

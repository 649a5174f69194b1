/*
 * Sets up the application process and supplies the work-scheduling configuration. The static block
 * stamps the class-load time into the shared StartupTiming, and onCreate adds the onCreate time
 * only once that stamp exists. onCreate then registers with PhenotypeClient under the installed
 * version code and prepares the process-wide GservicesCache resolver. For a user who is enabled
 * and has VNM support, it builds the shared VnmManagerHolder, registers the broadcast receivers
 * and schedules their work items. When AppFlags.enablePrimes is on, it assembles a PrimesComponent
 * and starts monitoring, and the timer begun near the top of onCreate is stopped as its last step.
 */
package com.google.android.apps.gcs;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.apps.gcs.service.UseOpenWifiObserver;

import j$.time.Duration;

import java.util.concurrent.ScheduledExecutorService;

import unnamed.Absent;
import unnamed.AppFlags;
import unnamed.AppLambda;
import unnamed.ChellApplication;
import unnamed.BuilderChecks;
import unnamed.CallbackDispatcher;
import unnamed.ConfigHolder;
import unnamed.ConfigSupplier;
import unnamed.ConfigurationBuilder;
import unnamed.EventName;
import unnamed.ExecutorFactory;
import unnamed.ExperimentToken;
import unnamed.FirstActivityCallbacks;
import unnamed.GcsAccountsChangedReceiver;
import unnamed.GcsState;
import unnamed.GservicesCache;
import unnamed.GservicesChangedReceiver;
import unnamed.GservicesResolver;
import unnamed.HandleAccountsChangedWorkItem;
import unnamed.HandleGservicesChangedWorkItem;
import unnamed.Injector;
import unnamed.LogDelegate;
import unnamed.ConfigRecord;
import unnamed.PhenotyCommitWorkItem;
import unnamed.PhenotypeClient;
import unnamed.PrimesComponent;
import unnamed.PrimesOptions;
import unnamed.PrimesConfigurations;
import unnamed.PrimesHolder;
import unnamed.ProcessInitializer;
import unnamed.ProviderLambda;
import unnamed.BuildInfo2;
import unnamed.ReceiverUtils;
import unnamed.StartupTiming;
import unnamed.StartupUtils;
import unnamed.SupplierLambda;
import unnamed.TimerHandle;
import unnamed.TimingLambda;
import unnamed.ValueProvider;
import unnamed.VnmHandler;
import unnamed.VnmManagerHolder;
import unnamed.WorkConfiguration;
import unnamed.WorkConfigurationProvider;

/**
 * Application class of the GCS Android app.
 */
public class GcsApplication extends ChellApplication implements WorkConfigurationProvider {

    static {
        // Mark the process start if it was not recorded earlier.
        StartupTiming startupTiming = StartupTiming.instance;
        // The zero check keeps any earlier stamp, so the time is written at most once per process;
        // onCreate records its own time only when this value is positive.
        if (startupTiming.classLoadedAt == 0L) {
            startupTiming.classLoadedAt = SystemClock.elapsedRealtime();
            startupTiming.measurements.classLoadedRecorded = true;
        }
    }

    /**
     * These filters and receivers are static, so one receiver object per process is registered,
     * and only on the enabled, VNM-supported path of onCreate.
     */
    private static final IntentFilter gservicesIntentFilter =
            new IntentFilter("com.google.gservices.intent.action.GSERVICES_CHANGED");
    private static final GservicesChangedReceiver gservicesReceiver = new GservicesChangedReceiver();

    private static final IntentFilter accountsChangedIntentFilter =
            new IntentFilter("android.accounts.LOGIN_ACCOUNTS_CHANGED");
    private static final GcsAccountsChangedReceiver accountsChangedReceiver = new GcsAccountsChangedReceiver();

    /**
     * Holds the injected configuration; onCreate reads it and passes it to both VnmHandler and
     * VnmManagerHolder.
     */
    public ConfigHolder component;

    /**
     * Each call builds a new builder and returns a new WorkConfiguration whose factory is an
     * AppLambda bound to this application instance.
     */
    @Override
    public final WorkConfiguration getWorkManagerConfiguration() {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.factory =
                new AppLambda(
                        this,
                        6);
        return new WorkConfiguration(builder);
    }

    @Override
    public final void onCreate() {
        // The base setup runs before this method reads component or registers anything.
        super.onCreate();

        final StartupTiming gcsStartupTiming = StartupTiming.instance;

        // Record the Application.onCreate time.
        if (StartupUtils.isEnabled()
                && gcsStartupTiming.classLoadedAt > 0
                && gcsStartupTiming.onCreateAt == 0) {
            // Because this is guarded by onCreateAt being zero, a second onCreate in the same
            // process would not overwrite it, post another timing task or register another set of
            // callbacks.
            gcsStartupTiming.onCreateAt = SystemClock.elapsedRealtime();
            gcsStartupTiming.measurements.onCreateRecorded = true;

            // Post a task with the recorded startup timing.
            StartupUtils.post(
                    new TimingLambda(gcsStartupTiming, 7));

            // Track the first activity started from this point.
            registerActivityLifecycleCallbacks(
                    new FirstActivityCallbacks(gcsStartupTiming, this));
        }

        // Timer for Application.onCreate.
        TimerHandle startupTimer = new TimerHandle();

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // Fetches the connectivity service early on API 23.
            getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        LogDelegate.logInfo("Gcs.GcsApp", "default process init.");

        int version;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo pinfo = packageManager.getPackageInfo(getPackageName(), /* flags= */ 0);
            // On SDK 28 and up the long version code is cast to int, which keeps only its low 32
            // bits; for example 0x100000005 becomes 5.
            version =
                    BuildInfo2.isSdkAtLeast(28)
                            ? (int) pinfo.getLongVersionCode()
                            : pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogDelegate.logWarning("GcsApp", "Package name not found");
            // A failed lookup of the app's own package does not abort startup; the fixed fallback
            // version is used for the registration below.
            version = 999999;
        }

        // Registers the app package with the three configuration names and the serialized
        // experiment token, then attaches a CallbackDispatcher bound to this application to the
        // returned result.
        PhenotypeClient.get(this)
                .register(
                        "com.google.android.apps.gcs",
                        version,
                        new String[]{
                                "WIFI_ASSISTANT",
                                "WIFI_ASSISTANT_PRIMES",
                                "WIFI_ASSISTANT_COUNTERS"
                        },
                        ((ExperimentToken) GcsState.getInstance(this).getExperiments()).toByteArray())
                .addListener(
                        new CallbackDispatcher(this, 1));


        synchronized (GservicesCache.lock) {
            // Creation is done under GservicesCache.lock, so concurrent callers share one
            // resolver, and once set it is never replaced.
            if (GservicesCache.resolver == null) {
                GservicesCache.resolver = new GservicesResolver(getContentResolver(), null);
            }
        }

        ProcessInitializer.init(this);

        GservicesResolver.context = this;

        // Everything inside, including VNM setup, receivers and scheduled work, is skipped for a
        // user who is not enabled; Primes setup below does not depend on this check.
        if (GcsState.isEnabledForUser(this)) {
            // ChellApplication.onCreate injected the component already; injecting again sets the
            // same holder.
            ConfigHolder configHolder = component;
            Injector.inject(this);

            if (VnmManagerHolder.isVnmSupported(this)) {
                // Lazily create the shared VNM manager.
                if (VnmManagerHolder.instance == null) {
                    synchronized (VnmManagerHolder.LOCK) {
                        // The second null check inside the lock stops two threads that both passed
                        // the outer check from each building a handler and executor.
                        if (VnmManagerHolder.instance == null) {
                            ScheduledExecutorService executor =
                                    ExecutorFactory.newScheduledExecutor(Duration.ofSeconds(30L), "VnmThread");
                            VnmHandler controller = new VnmHandler(this, configHolder, executor);
                            VnmManagerHolder.instance = new VnmManagerHolder(controller, configHolder);
                            // The holder is published before the handler is moved to its initial
                            // state, so code that reads VnmManagerHolder.instance during that
                            // transition finds it set.
                            controller.transition(0, null, controller.initialState);
                        }
                    }
                }

                GcsState.setUp(this);

                // Each receiver registration is followed by scheduling the matching work item;
                // GcsWorker later resolves these items by name.
                ReceiverUtils.registerProtectedReceiver(this, gservicesReceiver, gservicesIntentFilter,
                        "com.google.android.providers.gsf.permission.WRITE_GSERVICES");
                HandleGservicesChangedWorkItem.schedule(this);
                ReceiverUtils.registerReceiver(this, accountsChangedReceiver, accountsChangedIntentFilter);
                HandleAccountsChangedWorkItem.schedule(this);
                PhenotyCommitWorkItem.schedule(this);
                UseOpenWifiObserver.scheduleObserver(this);
            }
        }

        if ((Boolean) AppFlags.enablePrimes.value()) {
            // The provider yields the PrimesConfigurations whose per-area ConfigRecords fill the
            // component, while the options built just below are wrapped as their own ConfigRecord.
            ValueProvider configurationsProvider = new ProviderLambda(this, 0);
            PrimesOptions primesConfig = PrimesOptions.newBuilder().build();
            Absent absent = Absent.INSTANCE;
            PrimesConfigurations configurations =
                    (PrimesConfigurations) configurationsProvider.get();
            SupplierLambda transmitterSupplier =
                    new SupplierLambda(configurations.metricTransmitter, 0);
            ConfigRecord globalConfig = configurations.globalConfig;
            ConfigRecord memoryConfig = configurations.memoryConfig;
            ConfigRecord timerConfig = configurations.timerConfig;
            ConfigRecord crashConfig = configurations.crashConfig;
            ConfigRecord networkConfig = configurations.networkConfig;
            ConfigRecord storageConfig = configurations.storageConfig;
            ConfigRecord jankConfig = configurations.jankConfig;
            ConfigRecord traceConfig = configurations.traceConfig;
            ConfigRecord cpuConfig = configurations.cpuConfig;
            ConfigRecord packageConfig = configurations.packageConfig;
            ConfigRecord tikTokConfig = configurations.tikTokConfig;
            ConfigRecord memoryLeakConfig = configurations.memoryLeakConfig;
            ConfigRecord batteryConfig = configurations.batteryConfig;
            ConfigRecord primesConfigOption = ConfigRecord.of(primesConfig);

            // Each argument is checked in the same order it is passed to PrimesComponent, and the
            // shared Absent instance fills three unused slots.
            BuilderChecks.requireSet(this, Context.class);
            BuilderChecks.requireSet(transmitterSupplier, ConfigSupplier.class);
            BuilderChecks.requireSet(globalConfig, ConfigRecord.class);
            BuilderChecks.requireSet(absent, ConfigRecord.class);
            BuilderChecks.requireSet(memoryConfig, ConfigRecord.class);
            BuilderChecks.requireSet(timerConfig, ConfigRecord.class);
            BuilderChecks.requireSet(crashConfig, ConfigRecord.class);
            BuilderChecks.requireSet(networkConfig, ConfigRecord.class);
            BuilderChecks.requireSet(storageConfig, ConfigRecord.class);
            BuilderChecks.requireSet(jankConfig, ConfigRecord.class);
            BuilderChecks.requireSet(traceConfig, ConfigRecord.class);
            BuilderChecks.requireSet(cpuConfig, ConfigRecord.class);
            BuilderChecks.requireSet(packageConfig, ConfigRecord.class);
            BuilderChecks.requireSet(tikTokConfig, ConfigRecord.class);
            BuilderChecks.requireSet(memoryLeakConfig, ConfigRecord.class);
            BuilderChecks.requireSet(absent, ConfigRecord.class);
            BuilderChecks.requireSet(batteryConfig, ConfigRecord.class);
            BuilderChecks.requireSet(primesConfigOption, ConfigRecord.class);
            BuilderChecks.requireSet(absent, ConfigRecord.class);

            // Argument order must match the constructor: Absent sits in the 4th, 16th and 19th
            // positions, after globalConfig, after memoryLeakConfig and after the options record.
            PrimesHolder.initialize(
                    new PrimesComponent(
                            this,
                            transmitterSupplier,
                            globalConfig,
                            absent,
                            memoryConfig,
                            timerConfig,
                            crashConfig,
                            networkConfig,
                            storageConfig,
                            jankConfig,
                            traceConfig,
                            cpuConfig,
                            packageConfig,
                            tikTokConfig,
                            memoryLeakConfig,
                            absent,
                            batteryConfig,
                            primesConfigOption,
                            absent));

            // Monitoring and tracking start only after initialize, because PrimesHolder.get()
            // returns the component installed just above.
            PrimesHolder.get().api.startMonitoring();
            PrimesHolder.get().api.startTracking();
        }

        // Stops the timer created near the top of onCreate and records it under the
        // Application.onCreate event name.
        PrimesHolder.get().api.stopTimer(startupTimer, new EventName("Application.onCreate"));
    }

}

/*
 * Carries out one VCN state step, chosen by an int fixed at construction, against a shared
 * VcnContext and an argument whose type that int decides. Step 0 initializes the helper and, under
 * build gates, creates the process-wide BridgeSingleton and executes a built config. Step 1 turns
 * the Bridge off, locally or remotely, and notifies a DisableCallback. Step 2 applies an async
 * action result. Any other value resets: it either hands the Buffer2 to one scheduled route, or
 * tears down the Wi-Fi receiver and helper and completes the buffer itself.
 */
package unnamed;

import android.content.Context;

import j$.util.Optional;

final class ActionRunner implements StateHandler {
    /**
     * Any value other than 0, 1 or 2 takes the reset path, and arg must be the type that branch
     * casts it to.
     */
    private final int type;

    // The type selects the action: 0 initializes, 1 disables the Bridge, 2 applies an async result, otherwise resets.
    @Override
    public final void dispatch(VcnContext vcnContext, Object arg) {
        int mode = this.type;
        switch (mode) {
            case 0:
                vcnContext.helper.initialize(vcnContext.context, vcnContext.config);
                if (BuildInfo.isGate1()) {
                    Context context = vcnContext.context;
                    ServiceDeps serviceDeps = new ServiceDeps(context);
                    // The unlocked null test skips the lock once the singleton exists. The second
                    // test inside the lock stops two threads that both saw null from each building
                    // an instance.
                    if (BridgeSingleton.instance == null) {
                        synchronized (BridgeSingleton.class) {
                            if (BridgeSingleton.instance == null) {
                                // getClass() works as a null check here, so a missing executor or
                                // loader throws before any instance is stored.
                                serviceDeps.executor.getClass();
                                serviceDeps.loader.getClass();
                                BridgeSingleton.instance = new BridgeSingleton(context, serviceDeps);
                            }
                        }
                    }
                }
                if (BuildInfo.isGate2()) {
                    ConfigHolder config = vcnContext.config;
                    vcnContext.execute(ConfigHolder.buildConfig());
                }
                return;
            case 1:
                {
                    DisableCallback callback = (DisableCallback) arg;
                    // Outside stack mode, onDisable runs here only when there is no pending
                    // callback or SwitchingFunction maps it to false. The pending callback, if
                    // present, then goes to SwitchingConsumer either way.
                    if (!BridgeUtil.isStackModeEnabled()) {
                        if (!(Boolean) vcnContext.pendingCallback.map(new SwitchingFunction(callback, 0)).orElse(false)) {
                            callback.onDisable();
                        }
                        vcnContext.pendingCallback.ifPresent(new SwitchingConsumer(vcnContext, 0));
                        return;
                    }
                    boolean bridgeServicePresent = GcsBridgeTroubleshooter.isBridgeServicePresent(vcnContext.context);
                    // disabledLocally ends true only when the Bridge service is present. Example:
                    // pref enabled and service absent gives pref cleared and disabledLocally
                    // false, so the remote disable work item runs below. Connectivity event 9 is
                    // logged only when the pref was set and the service exists.
                    boolean disabledLocally;
                    if (GcsPrefs.isBridgeEnabled().orElse(false)) {
                        GcsPrefs.setBridgeEnabled(false);
                        if (bridgeServicePresent) {
                            GcsBridgeTroubleshooter.logConnectivityEvent(vcnContext.context, 9);
                            BridgeUtil.updateBridgeToggle(vcnContext.context);
                            disabledLocally = true;
                        } else {
                            disabledLocally = false;
                        }
                    } else if (bridgeServicePresent) {
                        BridgeUtil.updateBridgeToggle(vcnContext.context);
                        disabledLocally = true;
                    } else {
                        disabledLocally = false;
                    }
                    if (BuildInfo.isGate1() && vcnContext.installedProfiles.isEmpty()) {
                        Hs2Provisioner.getInstance().refreshProvisioning(vcnContext.context, "DisableBridge#onBridgeDisabled");
                    }
                    // onDisable sits in finally so the callback still fires if logging or the
                    // remote disable throws.
                    try {
                        if (disabledLocally) {
                            InMemoryLogs.logWithTag("DisableBridge", "Disabled locally");
                        } else {
                            InMemoryLogs.logWithTag("DisableBridge", "Disabled remotely");
                            new UpdateBridgeEnabledStateInGcsAppWorkItem().disableBridge();
                        }
                    } finally {
                        callback.onDisable();
                    }
                    return;
                }
            case 2:
                // Results of either type other than these two are only traced, never applied.
                if (arg instanceof VpnAction) {
                    if (PackageUtil.isTychoPackage(vcnContext.context)) {
                        ((VpnAction) arg).apply(vcnContext);
                    }
                    return;
                }
                if (arg instanceof VnmStep) {
                    ((VnmStep) arg).apply(vcnContext);
                    return;
                }
                GcsLog.logTrace("Attempted to process an action that is neither a AsyncVnmActionResult nor a TychoAsyncVnmActionResult");
                return;
            default:
                {
                    Buffer2 buffer = (Buffer2) arg;
                    // Only the first route whose condition holds runs, in this order. The four
                    // scheduled routes return after handing the Buffer2 onward, and only the final
                    // fallthrough completes it here.
                    if (GcsPrefs.isBridgeEnabled().orElse(false)) {
                        vcnContext.executor.post(new ResetRunnable(vcnContext, buffer, 2));
                        return;
                    }
                    if (BuildInfo.isGate3() && (Boolean) GcsPrefs.isWormholeEnabled.get()) {
                        vcnContext.executor.postDelayed(new ResetRunnable(vcnContext, buffer, 3), 4);
                        return;
                    }
                    if (BuildInfo.isGate1() && (Boolean) GcsPrefs.isSunspotManagedBySuggestions.get()) {
                        VcnExecutor executor = vcnContext.executor;
                        ResetRunnable task = new ResetRunnable(vcnContext, buffer, 0);
                        executor.postWithFallback(10, task, new TimeoutFallback(task, 0));
                        return;
                    }
                    if (BuildInfo.isGate1() && BridgeSingleton.isReady()) {
                        Object apiLoader = BridgeSingleton.getInstance().apiLoader;
                        PasspointAction action = PasspointAction.RESET_LIB;
                        ListenableFuture result = ((AutoWifiService) apiLoader).submit(action, null);
                        // Two callbacks on one future: one on the direct executor, and one on
                        // the VCN executor that continues the reset with the buffer.
                        FlashTransitions.addListener(result, new NullResultCallback(0), DirectExecutor.INSTANCE);
                        FlashTransitions.addListener(result, new ResultCallback3(vcnContext, buffer, 2), vcnContext.executor);
                        return;
                    }
                    // The inline teardown must be on the VNM thread. Nulling wifiReceiver after
                    // unregistering makes a later reset skip unregistering a receiver Android no
                    // longer holds, which Android would reject.
                    NetworkHelper2.assertOnVnmThread();
                    WifiStateReceiver receiver = vcnContext.wifiReceiver;
                    if (receiver != null) {
                        vcnContext.context.unregisterReceiver(receiver);
                        Optional forwarder = vcnContext.wifiReceiver.forwarder;
                        Context context = vcnContext.context;
                        forwarder.ifPresent(new PrintWriterConsumer(context, 17));
                        vcnContext.wifiReceiver = null;
                    }
                    vcnContext.helper.release(vcnContext.context);
                    // The buffer is completed with null only after the helper is released.
                    buffer.setResult(null);
                }
        }
    }

    public ActionRunner(int type) {
        this.type = type;
    }
}

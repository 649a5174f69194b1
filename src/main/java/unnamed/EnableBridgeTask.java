/*
 * Handles an enable-bridge request against the shared VcnContext. First it decides whether to
 * skip, defer, or switch destination through a disable followed by a re-enable kept in
 * state.pending. Then it verifies and stores the account, restarts a failing wormhole, and saves a
 * new destination. When the bridge service is present locally, it checks consent, updates the
 * toggle, registers the state receiver once and tries to start the VPN. Otherwise it hands the
 * enable to the app through a scheduled work item. Across all exits, onDisconnected is used for
 * non-failing ones, onConnected for lost or missing consent, and onError only for an invalid
 * account.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import j$.time.Duration;
import j$.util.Optional;

import java.util.concurrent.TimeUnit;

final class EnableBridgeTask implements StateHandler {
  /**
   * Builds the request kept in state.pending. The user-triggered flag stays set: it is true if
   * either the incoming request or the already pending one (read through
   * OptionalMappers.userTriggered) has it, and it is false when nothing is pending and the request
   * is not user-triggered. The callback defaults to the NoOpResult supplier's.
   */
  private static EnableBridgeArgs buildBridgeRequest(VcnContext controller, EnableBridgeArgs params,
      Optional callback) {
    boolean skipDisable = params.isUserTriggered || (Boolean) controller.pending
        .map(OptionalMappers.userTriggered)
        .orElse(false);
    return new EnableBridgeArgs(params.destination, params.account,
        (BridgeCallback) callback.orElseGet(NoOpResult.supplier),
        skipDisable);
  }

  @Override
  public final void dispatch(VcnContext state, Object o) {
    EnableBridgeArgs request = (EnableBridgeArgs) o;
    // currentDest is the destination saved by an earlier run; it is overwritten below only when it
    // differs from the request.
    int currentDest = DestinationTypes
        .parseDestination((Integer) GcsPrefs.bridgeDestination.get());
    int newDest = request.destination;
    // While a disable-then-enable is in flight, a new request replaces the pending one with a
    // no-op callback and the caller is told at once, so only the latest request is replayed.
    if (state.pending.isPresent()) {
      InMemoryLogs.logWithTag("EnableBridge", "Skip, pending enable-after-disable");
      request.callback.onDisconnected();
      state.pending = Optional.of(
          buildBridgeRequest(state, request, Optional.empty()));
      return;
    } else if (state.running && (currentDest == newDest)) {
      InMemoryLogs.logWithTag("EnableBridge", "Skip, Bridge already running at dest='%s'",
          DestinationTypes.destinationName(currentDest));
      request.callback.onDisconnected();
      return;
    } else if (!(currentDest == newDest) && BridgeUtil
        .isStackModeEnabled()) {
      InMemoryLogs.logWithTag("EnableBridge",
          "enable after disabling, currentDest='%s', newDest='%s'",
          DestinationTypes.destinationName(currentDest),
          DestinationTypes.destinationName(newDest));
      PendingEnableCallback callback = new PendingEnableCallback(state);
      state.pending = Optional.of(
          buildBridgeRequest(state, request, Optional.of(callback)));
      state.dispatcher.disable(callback);
      request.callback.onDisconnected();
      return;
    }

    // The account is checked only when the flag asks for it, and it is stored before anything is
    // started.
    if (((Boolean) ConnectivityFlags.shouldVerifyAccount.get()) && !AccountUtil
.hasAccount(state.context, request.account.name)) {
      request.callback.onError("Failed to enable Bridge, invalid account: ".concat(request.account.toString()));
      return;
    }
    AccountUtil.setAccount(state.context, request.account);
    final Duration duration;
    // The wormhole is restarted when the state is inactive, or when the error flag is on and the
    // scheduled tasks report errors (an absent task counts as no errors). It is stopped with code
    // 7 and, if the flag allows, restarted after the configured delay.
    if (BuildInfo2.isAtLeastQ() && ((Boolean) GcsPrefs.isWormholeEnabled.get()) &&
        (!state.isActive() || (((Boolean) FeatureFlags.disableVcnIfHasErrors.get()) && (Boolean) state.scheduledTasks
            .map(OptionalMappers.hasErrors)
            .orElse(false)))) {
      VcnController.stopWormhole(state, 7);
      if ((Boolean) FeatureFlags.startVcnIfStopped.get()) {
        duration = Duration.ofMillis((Long) FeatureFlags.startVcnDelayMillis.get());
        state.dispatcher.postDelayed(VcnAction.startVcn, duration);
      }
    }
    if (currentDest != newDest) {
      InMemoryLogs.logWithTag("EnableBridge", "Destination updated to='%s'",
          DestinationTypes.destinationName(newDest));
      GcsPrefs.bridgeDestination.set(DestinationTypes.toValue(newDest));
    }

    // This result decides the local-start or remote work-item path for the rest of the method.
    boolean isGcsRunningLocally = GcsBridgeTroubleshooter.isBridgeServicePresent(state.context);
    Context context = state.context;
    if (isGcsRunningLocally) {
      VpnUtil.ensureInstance();

      boolean googleAccountExists = VpnConsentManager.hasConsent(context);

      // Without VPN consent the request ends here with onConnected, before any bridge state is
      // changed.
      if (!googleAccountExists) {
        InMemoryLogs.logWithTag("EnableBridge", "Skip, no consent");
        request.callback.onConnected();
        return;
      }
    }

    // The toggle work below the if/else runs only when the service is local. Outside stack mode,
    // the bridge-enabled preference is set in both the local and remote cases, and the
    // connectivity event is logged only for local.
    stackMode:
    {
      if (!BridgeUtil.isStackModeEnabled()) {
        GcsPrefs.setBridgeEnabled(true);
        if (!isGcsRunningLocally) {
          break stackMode;
        }
        GcsBridgeTroubleshooter.logConnectivityEvent(state.context, 8);
      } else if (!isGcsRunningLocally) {
        break stackMode;
      }
      // A non-zero state only produces a warning; the toggle is still updated.
      int bridgeAllowedErrorCode = BridgeUtil.getBridgeState(state.context);
      if (bridgeAllowedErrorCode != 0) {
        BridgeUtil.logger
                .atWarning()
                .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/util/BridgeUtil",
                    "logBridgeAllowed", 130, "BridgeUtil.java")
            .log("Bridge toggled on but isn't allowed: %d", bridgeAllowedErrorCode);
      } else {
        BridgeUtil.logger.atInfo()
                .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/util/BridgeUtil",
                    "logBridgeAllowed", 132, "BridgeUtil.java")
            .log("Bridge allowed");
      }
      BridgeUtil.updateBridgeToggle(state.context);
    }

    if (BuildInfo2.isAtLeastS()) {
      Hs2Provisioner.getInstance().refreshProvisioning(state.context, "EnableBridge");
    }

    ProviderUtil.notifyStateChanged();

    // The receiver is created once per state. It is registered for bridge running-state updates
    // and then fed a synthetic update right away, so current state is processed without waiting
    // for a broadcast.
    if (state.receiver == null) {
      state.receiver = new WifiStateReceiver();
      IntentFilter filt = new IntentFilter("c.g.a.l.v.g.c.c.s.BRIDGE_RUNNING_STATE_UPDATED");
      ReceiverUtils.registerReceiver(state.context, state.receiver, filt);
      state.receiver.forwarder.ifPresent(
          new CertificateSender(state, 18));
      state.receiver
          .onReceive(state.context, new Intent("c.g.a.l.v.g.c.c.s.BRIDGE_RUNNING_STATE_UPDATED"));
    }

    if (isGcsRunningLocally) {
      InMemoryLogs.logWithTag("EnableBridge", "Enabled locally");

      Context c = state.context;
      // This extra service call is made only for a destination change to 3 on an eligible,
      // configured and unrestricted network. It carries a deadline from the timeout flag, and its
      // result is handled by CallResultCallback on the dispatcher.
      if (BuildInfo2.isVersionSupported() && currentDest != newDest && newDest == 3
          && NetworkTypeUtil.isEligible(c) && NetworkTypeUtil.isConfigured(c) && !NetworkTypeUtil.isRestricted(c)) {
        ServiceStub stub = GcsServiceClient.newStub(GcsBridgeTroubleshooter.createEndpointChannel(state.context));
        CallDeadline deadline = CallDeadline.after((Long) FeatureFlags.callTimeoutMillis.get(), TimeUnit.MILLISECONDS);
        CallOptions settings = stub.options.withDeadline(deadline);
        Channel channel = stub.channel;
        ServiceStub deadlineStub = new ByteArrayChannelWriter(channel, settings, (byte[]) null);
        Channel deadlineChannel = deadlineStub.channel;
        CallOptions deadlineSettings = deadlineStub.options;
        ServiceRequest serviceRequest = ServiceRequest.DEFAULT_INSTANCE;
        FlashTransitions.addListener(
            ClientCalls.futureCall(deadlineChannel.newCall(GcsServiceClient.getCallMethod(), deadlineSettings),
                serviceRequest),
            new CallResultCallback(state, 1),
            state.dispatcher);
      }
      try {
        state.postSettings();
        // Automatic enables yield to another running VPN; user-triggered ones skip this check.
        if (!request.isUserTriggered) {
          VpnUtil.ensureInstance();
          if (VpnUtil.isAnotherVpnRunning(state.context)) {
            ClearcutTracker.getInstance(state.context)
                .incrementCounter("ANOTHER_VPN_RUNNING_SKIPPED_STARTING_BRIDGE");
            InMemoryLogs.logWithTag("EnableBridge", "Skip starting, another VPN running");
            if (((Boolean) FeatureFlags.notifyTychoIfAnotherVpnIsRunning.get())) {
              BridgeStatusService.getInstance().notifyAnotherVpnRunning(state.context);
            }
            request.callback.onDisconnected();
            return;
          }
        }

        // A bridge that is not ready still reports onDisconnected below without starting.
        if (!BridgeUtil.isBridgeReady(state.context)) {
          InMemoryLogs.logWithTag("EnableBridge", "Skip starting, not ready");
        } else {
          InMemoryLogs.logWithTag("EnableBridge", "Starting VPN");
          Context context3 = state.context;
          if (!GcsBridgeTroubleshooter.isBridgeServicePresent(context3)) {
            BridgeUtil.logger.atSevere()
                        .withStackTrace(StackSize.MEDIUM)
                    .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/util/BridgeUtil",
                        "startBridge", 109, "BridgeUtil.java")
                .log("Skip starting Bridge, not running locally");
          } else {
            VpnUtil.ensureInstance();
            if (!VpnConsentManager.hasConsent(context3)) {
              // Lost consent leaves the start sequence through the catch below, which disables the
              // bridge and reports onConnected.
              throw new VpnNotAuthorizedException();
            }

            BridgeUtil.updateBridgeToggle(context3);

            // In airplane mode the toggle is updated but the VPN is not started.
            if (DeviceState.isAirplaneModeOn(context3)) {
              GcsLog.logVerbose("Not starting Bridge: airplane mode enabled");
            } else {
              boolean isWifiUsed = AndroidContextWrapper.shouldUseWifi(context3);

              AndroidContextWrapper.start(context3, isWifiUsed);
            }
          }
        }

        // Every local path returns here, so the work item below is scheduled only for the remote
        // path.
        request.callback.onDisconnected();
        return;
      } catch (VpnNotAuthorizedException e) {
        InMemoryLogs.logWithTag("EnableBridge", "Disabling, consent lost");
        state.dispatcher.disable(AccountHolder.disableCallback);
        request.callback.onConnected();
        return;
      }
    } else {
      InMemoryLogs.logWithTag("EnableBridge", "Enabled remotely");
    }
    request.callback.onDisconnected();
    Account account = request.account;
    boolean isUserTriggered = request.isUserTriggered;

    // The app side gets enable_bridge=true, the user-triggered flag and the account name and type,
    // and the work is enqueued only when a WorkItemScheduler instance exists.
    UpdateBridgeEnabledStateInGcsAppWorkItem enableBridgeRequest = new UpdateBridgeEnabledStateInGcsAppWorkItem();
    enableBridgeRequest.taskBuilder.putBoolean("enable_bridge", true);
    enableBridgeRequest.taskBuilder.putBoolean("user_triggered", isUserTriggered);
    enableBridgeRequest.taskBuilder.putString("account_name", account.name);
    enableBridgeRequest.taskBuilder.putString("account_type", account.type);

    WorkItemScheduler.getInstance()
        .ifPresent(new CertificateSender(enableBridgeRequest, 6));
  }

  public EnableBridgeTask() {
  }
}

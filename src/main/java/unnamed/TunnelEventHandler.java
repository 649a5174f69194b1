/*
 * Handles one kind of session message per instance: handleMessage switches on the event type set
 * at construction, reads and updates the shared ProbeSession and the measurements in
 * session.scheduler, and posts follow-up messages through session.messageDispatcher. Tunnel start
 * failures are counted per measurement and retried on another network before the failed one.
 * Several session fields tie the cases together: downlinkTimeMs, set when a tunnel start begins,
 * feeds the durations recorded on connect or failure. startTimeMs and endTimeMs, set on connect,
 * gate the rotation check, and uplinkPassed, written by the toggle case, picks which Wi-Fi request
 * is made.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.libraries.vpn.gcs.core.chell.io.Flash;
import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import j$.time.Duration;
import j$.util.Collection$_EL;
import j$.util.Optional;
import j$.util.concurrent.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Handles one type of service message; the type is chosen at construction. */
public final class TunnelEventHandler implements MessageHandler {
  /**
   * Selects both the branch handleMessage takes and the label describe returns. It is final, so
   * one handler object serves one kind of message for its whole life.
   */
  private final int eventType;

  /**
   * Ends the session after tunnel starts have failed too often. For Wi-Fi, pending callbacks and
   * messages on the dispatcher are cleared first so nothing queued earlier runs after the failure,
   * then messages 1 and 3 are posted carrying TOO_MANY_TUNNEL_START_FAILURES. Every other radio
   * type, UNKNOWN_RAT included, goes through onUnsuccessfulConnect instead.
   */
  private static void handleStartFailure(ProbeSession session, RadioAccessTechnology type) {
    if (type == RadioAccessTechnology.WIFI) {
      VpnMessageHandler dispatcher = session.messageDispatcher;
      DisconnectReason reason = DisconnectReason.TOO_MANY_TUNNEL_START_FAILURES;
      dispatcher.removeCallbacksAndMessages(null);
      dispatcher.sendMessage(dispatcher.obtainMessage(1, reason));
      dispatcher.sendMessage(dispatcher.obtainMessage(3, reason));
      return;
    }
    session.messageDispatcher.onUnsuccessfulConnect(DisconnectReason.TOO_MANY_TUNNEL_START_FAILURES);
  }

  /**
   * Logs the failure count and asks the dispatcher, through onNetworkTimeout, to retry on the
   * measurement's network after delay milliseconds. Case 19 passes 0 for a network other than the
   * failed one and the configured retry delay for the failed one.
   */
  private static void retryTunnelInit(
      Measurement measurement, ProbeSession session, long delay) {
    Network network = measurement.network;
    GcsLog.logWarning(
        "Retrying to initialize the tunnel on network %s, %d failures...",
        network, measurement.failures);
    session.messageDispatcher.onNetworkTimeout(network, delay);
  }

  /**
   * Tunnel start may be tried again only if the measurement is retryable, has network access when
   * shouldCheckInternetWhenRetryInitTunnel is on, and has fewer failures than
   * maxTunnelInitAttemptsPerNetwork. With a limit of 3, failure counts 0 to 2 allow a retry and 3
   * does not.
   */
  private static boolean shouldRetryInit(Context context, Measurement measurement) {
    if (!measurement.isRetryable()) {
      return false;
    }

    // The access check runs only when the flag is set, so with the flag off a network without
    // access can still be picked for a retry.
    if ((Boolean) ConnectivityFlags.shouldCheckInternetWhenRetryInitTunnel.get()) {
      if (!BuildInfo2.hasNetworkAccess(context, measurement.network)) {
        return false;
      }
    }

    return measurement.failures
        < ((Integer) ConnectivityFlags.maxTunnelInitAttemptsPerNetwork.get()).intValue();
  }

  /**
   * Each case casts msg.obj to the type it expects; only case 1 checks the type first, so
   * elsewhere a wrong payload type throws ClassCastException.
   */
  @Override
  public final void handleMessage(ProbeSession session, Message msg) {
    switch (eventType) {
      // After idle, traffic is woken on the flash controller if one exists. Message 31 is queued
      // for each untrusted measurement not yet validated. The tunnel is probed when isMetered is
      // set, and a held severity is re-sent.
      case 0:
        {
          FlashController flashController = session.flashProvider;
          if (flashController != null) {
            flashController.notifyTrafficIncoming(session.messageDispatcher);
          }
          SparseArray<Measurement> measurements = session.scheduler.getMeasurements();
          for (int i = 0; i < measurements.size(); i++) {
            Measurement measurement = measurements.valueAt(i);
            Network network = measurement.network;
            if (!measurement.validated && measurement.untrusted) {
              // Message 31 is also what the validation branch re-posts when its task is rejected.
              session.messageDispatcher.obtainMessage(31, network).sendToTarget();
            }
          }
          // Case 8 clears isMetered when a probe attempt starts.
          if (session.isMetered) {
            session.messageDispatcher.probeTunnel(LoopbackProbeTrigger.DEVICE_RESUMED_FROM_IDLE);
          }
          if (session.hasPendingSeverity) {
            session.messageDispatcher.reportSeverity(session.lastSeverity);
            // Clearing the flag after reporting means a held severity is sent once per time the
            // flag is set.
            session.hasPendingSeverity = false;
          }
        }
        return;
      // A payload that is not a Network is ignored with a trace log, as is a network with no
      // measurement.
      case 1:
        {
          if (!(msg.obj instanceof Network)) {
            GcsLog.logTrace("UpdateEndpoint needs a network");
            return;
          }
          Network network = (Network) msg.obj;
          Measurement measurement = session.scheduler.findMeasurement(network);
          if (measurement == null) {
            return;
          }
          measurement.clearEndpoint(null);
          measurement.endpointValid = false;
          measurement.reset();
          // Message 24 is the same one case 6 posts when a network's metered status changes.
          session.messageDispatcher.sendEmptyMessage(24);
          return;
        }
      // msg.obj pairs a Network with its LinkProperties. Each write to the DeviceInfo builder
      // first calls copyOnWrite when the instance is not mutable, so fields are always set on a
      // mutable instance.
      case 2:
        {
          ValuePair event = (ValuePair) msg.obj;
          Measurement measurement = session.scheduler.findMeasurement(
              (Network) event.first);
          if (measurement == null) {
            return;
          }

          MessageBuilder deviceInfoBuilder = DeviceInfo.DEFAULT_INSTANCE.createBuilder();
          if (!deviceInfoBuilder.instance.isMutable()) {
            deviceInfoBuilder.copyOnWrite();
          }
          DeviceInfo deviceInfo = (DeviceInfo) deviceInfoBuilder.instance;
          // The presence bits set here are 1 for count, 2 for level, 4 for code and 0x40000 for
          // enabled. Bit 0x4000 is set below only with a new MTU.
          deviceInfo.count = GcsBridgeTroubleshooter.getStatusNumber(5);
          deviceInfo.bitField0 |= 1;
          if (!deviceInfoBuilder.instance.isMutable()) {
            deviceInfoBuilder.copyOnWrite();
          }
          RadioAccessTechnology radioType = measurement.radioType;
          deviceInfo = (DeviceInfo) deviceInfoBuilder.instance;
          deviceInfo.level = radioType.getNumber();
          deviceInfo.bitField0 |= 2;
          NetworkType2 type = measurement.networkType;
          if (!deviceInfoBuilder.instance.isMutable()) {
            deviceInfoBuilder.copyOnWrite();
          }
          deviceInfo = (DeviceInfo) deviceInfoBuilder.instance;
          deviceInfo.code = type.getNumber();
          deviceInfo.bitField0 |= 4;
          boolean ds = measurement.isDualStackCapable();
          if (!deviceInfoBuilder.instance.isMutable()) {
            deviceInfoBuilder.copyOnWrite();
          }
          deviceInfo = (DeviceInfo) deviceInfoBuilder.instance;
          deviceInfo.bitField0 |= 0x40000;
          deviceInfo.enabled = ds;

          NetworkUtils.getInstance();
          int mtu = NetworkUtils.computeMtu(session.service, (LinkProperties) event.second);
          // A result of -1 is skipped, as is an unchanged value. For example, a stored 1500 and a
          // computed 1400 update measurement.mtu to 1400 and set bit 0x4000 with width 1400.
          if (mtu != -1 && mtu != measurement.mtu) {
            GcsLog.logInfo(
                "mtu for %s changed from %s to %s", event.first, measurement.mtu, mtu);
            measurement.mtu = mtu;
            if (!deviceInfoBuilder.instance.isMutable()) {
              deviceInfoBuilder.copyOnWrite();
            }
            deviceInfo = (DeviceInfo) deviceInfoBuilder.instance;
            deviceInfo.bitField0 |= 0x4000;
            deviceInfo.width = mtu;

            // With handleUplinkMtu on and an endpoint present, the new MTU is pushed to the native
            // endpoint. A FlashException is logged and swallowed, so the rest of the link update
            // still runs.
            if ((Boolean) TunnelFlags.handleUplinkMtu.get()) {
              LogEntry endpoint = measurement.endpoint;
              if (endpoint != null) {
                int endpointId = endpoint.endpointId;
                try {
                  Flash flash = session.flashProvider.getFlash();
                  if (flash != null) {
                    flash.updateEndpointMtuNative(endpointId, mtu);
                  }
                } catch (FlashException e) {
                  GcsLog.logErrorWithThrowable(e, "Error occurred while updating mtu=%s for endpointId=%s", mtu, endpointId);
                }
              }
            }
          }

          // The consumer runs only when getDhcpLeaseDuration returns a present Optional, and only
          // for Wi-Fi measurements with enableDhcpLogging on.
          if ((Boolean) ConnectivityFlags.enableDhcpLogging.get() && measurement.radioType == RadioAccessTechnology.WIFI) {
            SunspotNetworks.getDhcpLeaseDuration(session.service)
                .ifPresent(new MeasurementConsumer(measurement, deviceInfoBuilder, 3));
          }

          // Only log the event when the MTU or the DHCP lease information was filled in.
          int bitField = ((DeviceInfo) deviceInfoBuilder.instance).bitField0;
          if ((bitField & 0x4000) != 0 || (bitField & 0x80) != 0) {
            session.executor.logEvent(session.service, session.sequence, (DeviceInfo) deviceInfoBuilder.build());
          }
          LinkUtils.getInstance();
          // The preferred IP family is recomputed on every link change. The two log lines are
          // written only when updateAddressPrefs or shouldSwitchStack returns true; this case
          // takes no further action on either.
          int preferredStack = LinkUtils.getPreferredIpFamily((Network) event.first, (LinkProperties) event.second);
          if (measurement.updateAddressPrefs(preferredStack)) {
            InMemoryLogs.logWithTag("LinkPropsChanged", "Updated addrPrefs for %s(%s) to %s", NetworkHelper.radioTypeName(measurement.radioType), measurement.network, LinkUtils.ipFamilyName(preferredStack));
          }
          if (measurement.shouldSwitchStack()) {
            InMemoryLogs.logWithTag("LinkPropsChanged", "Switching endpoint stack for %s(%s)", NetworkHelper.radioTypeName(measurement.radioType), measurement.network);
          }
        }
        return;
      case 3:
        {
          // Once downlinkPassed is set, later start requests are dropped.
          if (session.downlinkPassed) {
            return;
          }
          Network network = (Network) msg.obj;
          final Measurement candidate = session.scheduler.findMeasurement(network);

          // A network with no measurement fails at once with NO_NETWORK_ACCESS, without posting
          // any task.
          if (candidate == null) {
            session.messageDispatcher.onTunnelInitFailed(network, DisconnectReason.NO_NETWORK_ACCESS);
            return;
          }
          // Cases 18 and 19 subtract this from the current time to record how long the start took
          // to succeed or fail.
          session.downlinkTimeMs = SystemClock.elapsedRealtime();
          final AtomicBoolean complete = new AtomicBoolean();
          // The task and the TimeoutCallback both receive the same AtomicBoolean. The task runs
          // under tunnelInitAttemptTimeoutMs, keyed by "InitTunnel" plus the network.
          TunnelSetupTask task =
              new TunnelSetupTask(network, candidate.isStalled(), session.getContext(), session.maxRetries,
                  session.pingHost, session.messageDispatcher, session.debugEnabled, session.sequence, complete);

          TimeoutCallback callback = new TimeoutCallback(complete, session, network);

          try {
            session.timer.postTaskWithCallback("InitTunnel" + network, task,
                    (Integer) ConnectivityFlags.tunnelInitAttemptTimeoutMs.get(), callback);
          } catch (TaskPoolException ignore) {
            session.messageDispatcher.onTunnelInitFailed(network, DisconnectReason.TUNNEL_START_REJECTED);
          }
          return;
        }
      case 4:
        {
          // This keeps one Wi-Fi request registered. With uplinkPassed set, the untrusted request
          // is made and the trusted one released; otherwise the reverse. A callback field is null
          // while its request is not registered, and the null checks rely on that to avoid
          // registering twice.
          ConditionEnv env = session.scheduler;
          if (session.uplinkPassed) {
            if (env.untrustedWifiCallback == null) {
              env.untrustedWifiCallback = new TypedNetworkCallback(env, RadioAccessTechnology.WIFI);
              NetworkRequests.getInstance();
              NetworkRequests.logger.atInfo()
                      .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/NetworkRequests",
                      "requestUntrustedWifiNetwork", 120, "NetworkRequests.java")
                  .log("Callback request for untrusted wifi");
              ((ConnectivityManager) env.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                  .requestNetwork(NetworkRequests.meteredWifiRequest, env.untrustedWifiCallback);
            }
            if (env.trustedWifiCallback != null) {
              NetworkRequests.getInstance().releaseNetworkRequest(
                  env.context, env.trustedWifiCallback);
              env.trustedWifiCallback = null;
            }
          } else {
            if (env.trustedWifiCallback == null) {
              env.trustedWifiCallback = new TypedNetworkCallback(env, RadioAccessTechnology.WIFI);
              NetworkRequests.getInstance();
              NetworkRequests.logger.atInfo()
                      .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/NetworkRequests",
                      "requestTrustedWifiNetwork", 100, "NetworkRequests.java")
                  .log("Callback request for trusted wifi network");
              ((ConnectivityManager) env.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                  .requestNetwork(NetworkRequests.wifiRequest, env.trustedWifiCallback);
            }
            if (env.untrustedWifiCallback != null) {
              NetworkRequests.getInstance().releaseNetworkRequest(
                  env.context, env.untrustedWifiCallback);
              env.untrustedWifiCallback = null;
              // Networks without capability 14 (trusted) are reported once untrusted Wi-Fi is no longer requested.
              ConnectivityManager connectivityManager = (ConnectivityManager) env.context.getSystemService(Context.CONNECTIVITY_SERVICE);
              for (int i = 0; i < env.measurements.size(); i++) {
                Network ni = env.measurements.valueAt(i).network;
                NetworkCapabilities cap = connectivityManager.getNetworkCapabilities(ni);
                // getNetworkCapabilities returns null for a network the platform no longer knows,
                // and such networks are reported as well.
                if (cap == null || !cap.hasCapability(14)) {
                  env.handler.sendNetworkTypeChanged(ni, RadioAccessTechnology.WIFI);
                }
              }
            }
          }
          // The cellular request is made once and kept whatever uplinkPassed holds.
          if (env.cellularCallback == null) {
            env.cellularCallback = new TypedNetworkCallback(env, RadioAccessTechnology.CELLULAR);
            NetworkRequests.getInstance();
            NetworkRequests.logger.atInfo()
                    .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/networking/NetworkRequests",
                    "requestCellularNetwork", 83, "NetworkRequests.java")
                .log("Callback request for any trusted cellular network");
            ((ConnectivityManager) env.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .requestNetwork(NetworkRequests.cellularRequest, env.cellularCallback);
          }
          return;
        }
      case 5:
        {
          // Marks the session terminated and posts message 26, the same message the keyframe case
          // schedules after its report interval.
          session.isTerminated = true;
          session.messageDispatcher.sendEmptyMessage(26);
          return;
        }
      case 6:
        {
          // msg.obj pairs a Network with its NetworkCapabilities. Validation is tracked only for
          // trusted measurements, and only when capability tracking is supported. Each downgrade
          // bumps a counter whose key includes the network.
          ValuePair event = (ValuePair) msg.obj;
          Measurement measurement = session.scheduler.findMeasurement((Network) event.first);
          if (measurement == null) {
            return;
          }

          NetworkCapabilities caps = (NetworkCapabilities) event.second;
          if (BuildInfo2.supportsCapabilityTracking() && !measurement.untrusted) {
            boolean validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            if (validated) {
              // A validated network still counts as unvalidated without internet or behind a captive portal.
              if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                ClearcutTracker.getInstance(session.service).incrementOnlyOnce(
                    "VALIDATED_NETWORK_WITHOUT_INTERNET", "vnwi" + String.valueOf(measurement.network));
                validated = false;
              }
              if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
                ClearcutTracker.getInstance(session.service).incrementOnlyOnce(
                    "VALIDATED_NETWORK_WITH_CAPTIVE_PORTAL", "vnwcp" + String.valueOf(measurement.network));
                validated = false;
              }

              // This check sits inside the platform-validated branch, so it runs even when the
              // INTERNET or captive-portal checks have just cleared validated.
              if (measurement.networkType == NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI) {
                if (session.networkInfo != null) {
                  session.networkInfo.markNetworkActive((Network) event.first);
                }
              }
            }
            // Only a change is acted on. When a network loses validation, a scheduled
            // preferred-connection close for its fail-open reason is cancelled. notifyValidation
            // is called for changes in both directions.
            if (measurement.validated != validated) {
              measurement.setValidated(validated);
              GcsLog.logDebug("%s validation status updated to %s", measurement, validated);
              if (!validated && PreferredConnectionHandler.cancelScheduledClose(session, PreferredConnectionHandler.failOpenReason(measurement))) {
                InMemoryLogs.logWithTag("PreferConn", "Platform invalidated net=%s; cancel close", measurement.network);
              }
              NetworkUtils.notifyValidation(session, measurement, validated);
            }
          }
          final int bandwidthKbps = caps.getLinkDownstreamBandwidthKbps();
          // A bandwidth change stores the new value and sends a flash ping; an equal value sends
          // nothing.
          if (measurement.downstreamKbps != bandwidthKbps) {
            measurement.downstreamKbps = bandwidthKbps;
            session.messageDispatcher.sendFlashPing();
          }

          // Metered means NOT_METERED is absent. A change posts message 24, as clearing an
          // endpoint does.
          boolean metered = !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);

          if (measurement.metered != metered) {
            measurement.metered = metered;
            session.messageDispatcher.sendEmptyMessage(24);
          }

          if (measurement.radioType == RadioAccessTechnology.WIFI) {
            Optional<Integer> rawSignal;
            Context context = session.service;
            // When supportsValidation is true, the signal comes from the capabilities, where
            // Integer.MIN_VALUE means unspecified and becomes an empty Optional. Otherwise the
            // RSSI is read from WifiManager connection info, and the result is empty when that
            // info is null.
            if (BuildInfo2.supportsValidation()) {
              int linuxSignalLevel = caps.getSignalStrength();
              rawSignal = linuxSignalLevel == Integer.MIN_VALUE ? Optional.empty() : LinkUtils.toOptional(linuxSignalLevel);
            } else {
              WifiManager wifiManager = (WifiManager) Flags.createAttributionContext(
                  context.getApplicationContext(),
                  33).getSystemService(Context.WIFI_SERVICE);
              WifiInfo connectionInfo = wifiManager.getConnectionInfo();
              rawSignal = connectionInfo == null ? Optional.empty() : LinkUtils.toOptional(connectionInfo.getRssi());
            }
            Optional<Integer> rssi = rawSignal;
            // The new signal is written only after asserting the measurement's handler thread. An
            // absent signal is recorded in the config store as -127.
            if (!measurement.getSignal().equals(rssi)) {
              measurement.conditions.handler.assertOnHandlerThread();
              measurement.signal = rssi;
              session.configStore.recordSequence(rssi.orElse(-127));

              session.messageDispatcher.sendFlashPing();
            }
          }
          return;
        }
      case 7:
        // A network request that times out ends the session with NETWORK_REQUEST_TIMEOUT.
        session.messageDispatcher.onUnsuccessfulConnect(DisconnectReason.NETWORK_REQUEST_TIMEOUT);
        return;
      case 8:
        {
          // Removing other queued messages of this code merges repeated probe requests into this
          // one. The probe then needs a measurement, an active network in the scheduler, a
          // platform active network, a primary measurement, the enableLoopbackProber flag and an
          // endpoint. The first one missing ends the case with a log.
          session.messageDispatcher.removeMessages(msg.what);
          LoopbackProbeTrigger probeTrigger = (LoopbackProbeTrigger) msg.obj;
          session.isMetered = false;

          SparseArray<Measurement> withNoActiveConnection = session.scheduler.getMeasurements();
          List<Network> onlyRealMeasurements = new ArrayList<>();
          for (int i = 0; i < withNoActiveConnection.size(); i++) {
            onlyRealMeasurements.add(withNoActiveConnection.valueAt(i).network);
          }
          if (onlyRealMeasurements.isEmpty()) {
            GcsLog.logDebug("No networks available to probe.");
            return;
          }

          // isRoaming records whether the scheduler had no active networks at this probe attempt;
          // case 18 also sets it to true on connect.
          if (!session.scheduler.hasActiveNetworks()) {
            session.isRoaming = true;
            return;
          } else {
            session.isRoaming = false;
          }

          BuildInfo2.refreshNetworks();
          Network activeNetwork = BuildInfo2.getActiveNetwork(session.service);

          if (activeNetwork == null) {
            GcsLog.logVerbose("No active primary network found, cannot run probe.");
            return;
          }

          Measurement m = session.scheduler.getPrimaryNetwork();

          if (m == null) {
            GcsLog.logError("No active downlink network found, cannot run probe.");
            return;
          }

          if (!(Boolean) TunnelFlags.enableLoopbackProber.get()) {
            GcsLog.logDebug("Probing is disabled.");
            return;
          }

          LogEntry endpoint = m.endpoint;
          if (endpoint == null) {
            GcsLog.logVerbose("Active network has no endpoint.");
            return;
          } else {
            // The probe runs against the platform active network and the primary measurement's
            // network and endpoint. It is posted under loopbackProberTimeoutMs, keyed by
            // "ProbeTunnel" plus the network.
            ConnectivityProbe2 connectivityProbe = new ConnectivityProbe2(session.getContext(), session.messageDispatcher,
                    session.flashProvider, session.addressResolver, activeNetwork, m.network, endpoint,
                    session.scheduler.getAddressSet(), session.sequence, probeTrigger);

            try {
              session.timer.postTask(
                      "ProbeTunnel" + m.network,
                      connectivityProbe,
                      (Integer) TunnelFlags.loopbackProberTimeoutMs.get());
            } catch (TaskPoolException ignore) {
              // A rejected probe task is asked for again after loopbackProberRetryDelayMillis,
              // with PROBE_TASK_REJECTED as the trigger, so the probe is not lost.
              session.messageDispatcher.probeTunnelDelayed(
                      LoopbackProbeTrigger.PROBE_TASK_REJECTED, (Integer) TunnelFlags.loopbackProberRetryDelayMillis.get());
            }
          }
          return;
        }
      case 9:
        ((Remedy) msg.obj).apply(session);
        return;
      case 10:
        {
          IpcMessage incomingIpcMessage = (IpcMessage) msg.obj;
          // Before the tunnel is up the message is kept and handled later.
          if (session.downlinkPassed || !(Boolean) FeatureFlags.rescheduleIpcBeforeTunStart.get()) {
            int requestId = incomingIpcMessage.requestId;
            IpcRequestHandler ipcRequestHandler;
            // Request ids 1, 2 and 3 map to IpcRequestHandler types 1, 0 and 2. Any other id
            // throws IllegalArgumentException naming the id.
            switch (requestId) {
              case 1:
                ipcRequestHandler = new IpcRequestHandler(1);
                break;
              case 2:
                ipcRequestHandler = new IpcRequestHandler(0);
                break;
              case 3:
                ipcRequestHandler = new IpcRequestHandler(2);
                break;
              default:
                throw new IllegalArgumentException(
                        StringUtils.prefixWith(
                                requestId,
                                "No ipc processor found for the given type: "));
            }
            ipcRequestHandler.onResult(session, incomingIpcMessage);
          } else {
            // pendingRemedy holds one message, so a later one that arrives before the tunnel is up
            // replaces an earlier one.
            session.pendingRemedy = Optional.of(incomingIpcMessage);
          }
          return;
        }
      case 11:
        // This runs only with useDnsLookup and once now reaches startTimeMs. The session ends with
        // IP_ROTATION when the screen is not interactive or endTimeMs has passed, and
        // NetworkAccessPredicate accepts at least one measured network. Example: connected at 1000
        // with draws of 60000 and 300000, startTimeMs is 61000 and endTimeMs is 301000. At 100000,
        // nothing happens with the screen on; with it off, the session ends.
        if (session.useDnsLookup) {
          Flags.assertOnLooper();
          long now = SystemClock.elapsedRealtime();
          if (now >= session.startTimeMs) {
            long serviceT = session.endTimeMs;
            // Lazily create the shared NetworkHelper2 instance.
            if (NetworkHelper2.instance == null) {
              // The second null check inside the lock stops two threads that both saw null from
              // each creating an instance.
              synchronized (NetworkHelper2.class) {
                if (NetworkHelper2.instance == null) {
                  NetworkHelper2.instance = new NetworkHelper2();
                }
              }
            }
            Context context = session.service;
            ConditionEnv env = session.scheduler;
            // The HashSet drops duplicate networks before they are collected into an ImmutableSet.
            Set<Network> networks = new HashSet<>();
            for (int i = 0; i < env.measurements.size(); i++) {
              networks.add(env.measurements.valueAt(i).network);
            }
            ImmutableSet trustedNetworks =
                (ImmutableSet) Collection$_EL.stream(networks).collect(CollectCollectors.TO_IMMUTABLE_SET);
            PowerManager power = (PowerManager) context.getSystemService(
                    Context.POWER_SERVICE);
            if ((!power.isInteractive() || serviceT < now)
                    && Collection$_EL.stream(trustedNetworks).anyMatch(new NetworkAccessPredicate(context, 1))) {
              session.messageDispatcher.onUnsuccessfulConnect(DisconnectReason.IP_ROTATION);
              return;
            }
          }
        }
        return;
      case 12:
        {
          // A stopped bridge ends the session with BRIDGE_DISABLED_BY_USER before the feature
          // check runs.
          boolean bridgeRunning = BridgeUtil.isBridgeRunning(session.service);
          if (!bridgeRunning) {
            // User toggled off bridge.
            session.messageDispatcher.onUnsuccessfulConnect(DisconnectReason.BRIDGE_DISABLED_BY_USER);
            return;
          }
          boolean bridgeActive =
                  BuildInfo2.isBridgeSupported()
                          && Hs2Provisioner.isFeatureAvailable(session.service);

          // uplinkPassed, which case 4 reads to choose trusted or untrusted Wi-Fi, follows bridge
          // support and Hs2 availability. Message 12 is posted only when that value flips.
          if (session.uplinkPassed != bridgeActive) {
            session.uplinkPassed = bridgeActive;
            session.messageDispatcher.sendEmptyMessage(12);
          }
          return;
        }
      case 13:
        {
          AndroidContextWrapper service = session.service;
          int sequence = session.sequence;
          // With enableNscReporting on, a report holding one event of type 2 is logged for the
          // session sequence. The events list is replaced by a modifiable copy before the add if
          // it cannot be changed.
          if ((Boolean) FeatureFlags.enableNscReporting.get()) {
            MessageBuilder eventBuilder = TelemetryEvent.DEFAULT_INSTANCE.createBuilder();
            if (!eventBuilder.instance.isMutable()) {
              eventBuilder.copyOnWrite();
            }
            TelemetryEvent eventRecord = (TelemetryEvent) eventBuilder.instance;
            eventRecord.type = 2;
            eventRecord.bitField0 |= 1;
            TelemetryEvent record = (TelemetryEvent) eventBuilder.build();
            MessageBuilder reportBuilder = TelemetryReport.DEFAULT_INSTANCE.createBuilder();
            if (!reportBuilder.instance.isMutable()) {
              reportBuilder.copyOnWrite();
            }
            ((TelemetryReport) reportBuilder.instance).events = ProtoLists.EMPTY;
            if (!reportBuilder.instance.isMutable()) {
              reportBuilder.copyOnWrite();
            }
            TelemetryReport report = (TelemetryReport) reportBuilder.instance;
            ProtoList events = report.events;
            if (!events.isModifiable()) {
              report.events = ProtoMessage.mutableCopy(events);
            }
            report.events.add(record);
            BridgeSetupTask.logExtensionForRequest(service, Optional.of(sequence), reportBuilder);
          }
          // Every measurement is refreshed before the bonding spec from prefs is applied.
          SparseArray<Measurement> measurements = session.scheduler.getMeasurements();
          for (int i = 0; i < measurements.size(); i++) {
            measurements.valueAt(i).refresh();
          }
          TransferRecord bondingSpec = (TransferRecord) GcsPrefs.bondingSpec.getCurrent();
          SelectionConfig config = session.selectionConfig;
          // When no selection config exists, none is created. bondingPolicy and bondingMonitor are
          // rebuilt from the spec either way, and a flash ping follows.
          if (config != null) {
            // Copy the current configuration with the new bonding spec.
            SelectionConfigBuilder builder = new SelectionConfigBuilder();
            builder.options = config.options;
            builder.preferences = config.preferences;
            builder.policy = config.policy;
            builder.thresholds = config.thresholds;
            builder.bondingSpec = bondingSpec;
            builder.limits = config.limits;
            builder.overrides = config.overrides;
            session.selectionConfig = new SelectionConfig(builder);
          }
          session.bondingPolicy = new BondingPolicy(bondingSpec, session.configStore);
          session.bondingMonitor = new BondingMonitor(bondingSpec, session.configStore);
          session.messageDispatcher.sendFlashPing();
          return;
        }
      case 14:
        {
          // This builds three reports from the executor's second, third and first report builders,
          // logged in that order. Each gets a fresh keyframe with its values list emptied and type
          // 4, 5 or 3 respectively, and has presence bit 0x80000 set for that keyframe.
          if (!(Boolean) FeatureFlags.enableKeyframeReporting.get()) {
            return;
          }
          ProtoMessage secondReport = (TelemetryReport) ((MessageBuilder) session.executor.secondReport).build();
          MessageBuilder secondReportBuilder = (MessageBuilder) secondReport.dynamicMethod(5);
          secondReportBuilder.mergeFrom(secondReport);
          ProtoMessage secondKeyframe = Keyframes.newKeyframe();
          MessageBuilder secondKeyframeBuilder = (MessageBuilder) secondKeyframe.dynamicMethod(5);
          secondKeyframeBuilder.mergeFrom(secondKeyframe);
          if (!secondKeyframeBuilder.instance.isMutable()) {
            secondKeyframeBuilder.copyOnWrite();
          }
          ((KeyframeInfo) secondKeyframeBuilder.instance).values = ProtoLists.EMPTY;
          secondKeyframeBuilder.setType(4);
          if (!secondReportBuilder.instance.isMutable()) {
            secondReportBuilder.copyOnWrite();
          }
          TelemetryReport secondTarget = (TelemetryReport) secondReportBuilder.instance;
          secondTarget.keyframe = (KeyframeInfo) secondKeyframeBuilder.build();
          secondTarget.bitField0 |= 0x80000;
          BridgeSetupTask.logExtension(session.service, secondReportBuilder);

          ProtoMessage thirdKeyframe = Keyframes.newKeyframe();
          MessageBuilder thirdKeyframeBuilder = (MessageBuilder) thirdKeyframe.dynamicMethod(5);
          thirdKeyframeBuilder.mergeFrom(thirdKeyframe);
          ProtoMessage thirdReport = (TelemetryReport) ((MessageBuilder) session.executor.thirdReport).build();
          MessageBuilder thirdReportBuilder = (MessageBuilder) thirdReport.dynamicMethod(5);
          thirdReportBuilder.mergeFrom(thirdReport);
          if (!thirdKeyframeBuilder.instance.isMutable()) {
            thirdKeyframeBuilder.copyOnWrite();
          }
          ((KeyframeInfo) thirdKeyframeBuilder.instance).values = ProtoLists.EMPTY;
          thirdKeyframeBuilder.setType(5);
          if (!thirdReportBuilder.instance.isMutable()) {
            thirdReportBuilder.copyOnWrite();
          }
          TelemetryReport thirdTarget = (TelemetryReport) thirdReportBuilder.instance;
          thirdTarget.keyframe = (KeyframeInfo) thirdKeyframeBuilder.build();
          thirdTarget.bitField0 |= 0x80000;
          BridgeSetupTask.logExtension(session.service, thirdReportBuilder);

          ProtoMessage firstReport = (TelemetryReport) ((MessageBuilder) session.executor.firstReport).build();
          MessageBuilder firstReportBuilder = (MessageBuilder) firstReport.dynamicMethod(5);
          firstReportBuilder.mergeFrom(firstReport);
          ProtoMessage firstKeyframe = Keyframes.newKeyframe();
          MessageBuilder firstKeyframeBuilder = (MessageBuilder) firstKeyframe.dynamicMethod(5);
          firstKeyframeBuilder.mergeFrom(firstKeyframe);
          if (!firstKeyframeBuilder.instance.isMutable()) {
            firstKeyframeBuilder.copyOnWrite();
          }
          ((KeyframeInfo) firstKeyframeBuilder.instance).values = ProtoLists.EMPTY;
          firstKeyframeBuilder.setType(3);
          if (!firstReportBuilder.instance.isMutable()) {
            firstReportBuilder.copyOnWrite();
          }
          TelemetryReport firstTarget = (TelemetryReport) firstReportBuilder.instance;
          firstTarget.keyframe = (KeyframeInfo) firstKeyframeBuilder.build();
          firstTarget.bitField0 |= 0x80000;
          BridgeSetupTask.logExtension(session.service, firstReportBuilder);

          // The next report is scheduled through message 26 after keyframeReportIntervalHours;
          // with 24 that is 86400000 ms.
          session.service.onKeyframeReported();
          session.messageDispatcher.sendEmptyMessageDelayed(26,
              TimeUnit.HOURS.toMillis(((Integer) FeatureFlags.keyframeReportIntervalHours.get()).intValue()));
          return;
        }
      case 15:
        {
          // Only queued messages of this code for the same network are removed. pendingClose is
          // then cleared on that network's measurement if it exists.
          session.messageDispatcher.removeMessages(msg.what, msg.obj);
          Network qualityTestCompleted = (Network) msg.obj;
          Measurement qualityTestRunMeasurement =
                  session.scheduler.findMeasurement(qualityTestCompleted);
          if (qualityTestRunMeasurement != null && qualityTestRunMeasurement.pendingClose) {
            qualityTestRunMeasurement.pendingClose = false;
          }
          return;
        }
      case 16:
        {
          // The case stops without probing when there is no primary measurement or active network.
          // It also stops when the trigger is BRIDGE_WPLUS_ACTIVE_DOWNLINK but the primary is not
          // Wplus active.
          DiagnosticTrigger diagnosticTrigger = (DiagnosticTrigger) msg.obj;
          Measurement downlink = session.scheduler.getPrimaryNetwork();
          BuildInfo2.refreshNetworks();
          Network active = BuildInfo2.getActiveNetwork(session.service);
          if (downlink == null
                  || active == null
                  || (diagnosticTrigger == DiagnosticTrigger.BRIDGE_WPLUS_ACTIVE_DOWNLINK && !downlink.isWplusActive())) {
            return;
          }

          // One request for the active network plus one for each Wi-Fi and cellular measurement.
          int requestCount = 2;
          // Wi-Fi and cellular give 3; Wi-Fi only or cellular only give 2; neither gives 1. The
          // recorder is built with this count, and one probe is registered per counted network.
          Measurement wifiMeasurement = session.scheduler.findByType(RadioAccessTechnology.WIFI);
          if (wifiMeasurement == null) {
            requestCount = 1;
          }

          Measurement cellularMeasurement = session.scheduler.findByType(RadioAccessTechnology.CELLULAR);
          if (cellularMeasurement != null) {
            requestCount++;
          }

          Context stunPingContext = session.getContext();
          ProbeResultRecorder recorder = new ProbeResultRecorder(stunPingContext, requestCount, diagnosticTrigger);
          ProtoUtil.registerProbe(session.service, active, new ResultRouter(recorder, 1));
          if (wifiMeasurement != null) {
            // Wi-Fi results go through a CallbackRouter that also holds the measurement. The
            // active network uses a ResultRouter with 1, and cellular uses one with 0.
            ProtoUtil.registerProbe(session.service, wifiMeasurement.network, new CallbackRouter(wifiMeasurement, recorder, 1));
          }

          if (cellularMeasurement != null) {
            ProtoUtil.registerProbe(
                    session.service,
                    cellularMeasurement.network,
                    new ResultRouter(recorder, 0));
          }

          // Only the Wplus trigger schedules another run, after
          // wplusActiveDownlinkStunPingPeriodMillis.
          if (diagnosticTrigger == DiagnosticTrigger.BRIDGE_WPLUS_ACTIVE_DOWNLINK) {
            session.messageDispatcher.runStunPing((Long) FeatureFlags.wplusActiveDownlinkStunPingPeriodMillis.get(), diagnosticTrigger);
          }
          return;
        }
      case 17:
        {
          // Dropping queued duplicates of this message means the screen state read below is the
          // one handled. That state is also recorded in the config store.
          session.messageDispatcher.removeMessages(msg.what);
          session.messageDispatcher.sendFlashPing();

          final boolean screenOn = DeviceState.isScreenOn(session.service);
          session.configStore.recordPacketLoss(screenOn);

          if (screenOn) {
            session.messageDispatcher.sendEmptyMessage(11);
          }

          // With the screen on and a flash controller present, checkConnectivityAtScreenOn decides
          // between probing the tunnel and just waking traffic.
          if (screenOn) {
            if (session.flashProvider != null) {
              if ((Boolean) TunnelFlags.checkConnectivityAtScreenOn.get()) {
                session.messageDispatcher.probeTunnel(LoopbackProbeTrigger.SCREEN_STATE_CHANGED);
              } else {
                session.flashProvider.notifyTrafficIncoming(session.messageDispatcher);
              }
            }
          }
          if (!screenOn) {
            // Screen off turns a scheduled fail-open close into an immediate disconnect. When
            // cancelScheduledClose returns true for Wi-Fi, that disconnect happens before the
            // cellular reason is checked.
            if (PreferredConnectionHandler.cancelScheduledClose(session, DisconnectReason.FAIL_OPEN_WIFI)) {
              InMemoryLogs.logWithTag("PreferConn", "Screen turned off; FAIL_OPEN_WIFI now");
              session.messageDispatcher.onUnsuccessfulConnect(DisconnectReason.FAIL_OPEN_WIFI);
            }
            if (PreferredConnectionHandler.cancelScheduledClose(session, DisconnectReason.FAIL_OPEN_CELL)) {
              InMemoryLogs.logWithTag("PreferConn", "Screen turned off; FAIL_OPEN_CELL now");
              session.messageDispatcher.onUnsuccessfulConnect(DisconnectReason.FAIL_OPEN_CELL);
            }
          }

          if (!screenOn) {
            // A preferred severity is downgraded to OPTIONAL once, and isPreferred is cleared.
            if (session.isPreferred) {
              session.messageDispatcher.reportSeverity(Severity.OPTIONAL);
              session.isPreferred = false;
            }
          }
          return;
        }
      case 18:
        {
          VpnMessageHandler dispatcher = session.messageDispatcher;
          // Drops pending messages 1 and 3 that carry TUNNEL_START_TIMEOUT; these are the same
          // codes handleStartFailure posts.
          dispatcher.removeMessages(1, DisconnectReason.TUNNEL_START_TIMEOUT);
          dispatcher.removeMessages(3, DisconnectReason.TUNNEL_START_TIMEOUT);

          long now = SystemClock.elapsedRealtime();
          // Case 19 adds to the same list on failure. With downlinkTimeMs at 5000 and now at 7500,
          // it adds 2500.
          session.pingStartMs.add(Long.valueOf(now - session.downlinkTimeMs));

          session.service.stopForeground(true /* removeNotification */);
          // Message 32 is scheduled after minimumSuccessfulSessionDurationSeconds; a value of 30
          // gives 30000 ms.
          session.messageDispatcher.sendEmptyMessageDelayed(32, TimeUnit.SECONDS.toMillis(
                  ((Integer) ConnectivityFlags.minimumSuccessfulSessionDurationSeconds.get()).intValue()));

          Flags.assertOnLooper();

          session.uplinkTimeMs = SystemClock.elapsedRealtime();
          // Rotation deadlines are picked at random within the configured ranges.
          long minimumTimeoutBeforeRotationMillis =
              ThreadLocalRandom.current().nextLong(
                  ((Long) FeatureFlags.minDurationBeforeRotationMillis.get()).longValue(),
                  ((Long) FeatureFlags.maxDurationBeforeRotationMillis.get()).longValue());

          long minimumTimeoutBeforeRotationWithDisruptionMillis =
              ThreadLocalRandom.current().nextLong(
                  ((Long) FeatureFlags.minDurationBeforeRotationWithDisruptionMillis.get()).longValue(),
                  ((Long) FeatureFlags.maxDurationBeforeRotationWithDisruptionMillis.get()).longValue());

          long uplinkTimeMs = session.uplinkTimeMs;
          // startTimeMs is the earliest rotation time. endTimeMs is the time after which case 11
          // rotates even with the screen interactive.
          session.startTimeMs = minimumTimeoutBeforeRotationMillis + uplinkTimeMs;
          session.endTimeMs = uplinkTimeMs + minimumTimeoutBeforeRotationWithDisruptionMillis;

          Duration duration = Duration.ofMillis(minimumTimeoutBeforeRotationWithDisruptionMillis);
          // The disruption delay is handed to the work scheduler only when getInstance returns a
          // present Optional.
          WorkItemScheduler.getInstance().ifPresent(new DispatchingConsumer(duration, 20));

          AndroidContextWrapper service = session.service;
          // The tree holds no class for service.controller.restoreCachedRequestProperties(): left out.
          ConnectivityState.setRunning(true);
          service.notifyBridgeRunning();
          TunnelBroadcaster.sendTunnelConnected(service);
          // isRoaming is set here; the probe case rewrites it from the scheduler's active
          // networks.
          session.isRoaming = true;
          return;
        }
      case 19:
        {
          // msg.arg1 holds the DisconnectReason number and msg.obj holds the failed Network. The
          // reason is appended to the history before any decision is made.
          DisconnectReason reason = DisconnectReason.fromNumber(msg.arg1);
          session.history.add(reason);

          long now = SystemClock.elapsedRealtime();
          session.pingStartMs.add(Long.valueOf(now - session.downlinkTimeMs));

          // Service-unavailable reasons end the session at once, without counting a failure or
          // retrying.
          if (TunnelCloseHandler.isServiceUnavailableReason(reason)) {
            session.messageDispatcher.onUnsuccessfulConnect(reason);
            return;
          }

          Network failedNetwork = (Network) msg.obj;
          Measurement failedMeasurement = session.scheduler.findMeasurement(failedNetwork);
          // A failure is counted only for a network that is still measured. An unknown network
          // goes to handleStartFailure with UNKNOWN_RAT unless another network can be retried.
          if (failedMeasurement != null) {
            failedMeasurement.failures++;
          }
          Measurement retryMeasurement = null;
          // Prefer retrying on another network before retrying on the failed one.
          SparseArray<Measurement> measurements = session.scheduler.getMeasurements();
          for (int i = 0; i < measurements.size(); i++) {
            Measurement measurement = measurements.valueAt(i);
            if (!measurement
                    .network
                    .equals(failedNetwork)
                && shouldRetryInit(session.service, measurement)) {
              retryMeasurement = measurement;
              break;
            }
          }
          // Example with a limit of 3: a failed Wi-Fi reaching 3 failures while cellular has 1
          // retries cellular at once. If cellular also had 3, the Wi-Fi check fails too and
          // handleStartFailure ends the session for Wi-Fi.
          if (retryMeasurement != null) {
            retryTunnelInit(retryMeasurement, session, /*delayMs=*/ 0L);
          } else if (failedMeasurement == null) {
            handleStartFailure(session, RadioAccessTechnology.UNKNOWN_RAT);
          } else if (shouldRetryInit(session.service, failedMeasurement)) {
            retryTunnelInit(
                failedMeasurement,
                session,
                ((Integer) ConnectivityFlags.tunnelInitFailureRetryDelayMs.get()).intValue());
          } else {
            handleStartFailure(session, failedMeasurement.radioType);
          }
          return;
        }
      default:
        {
          // Event types outside 0 to 19 validate an untrusted network. Unknown or trusted
          // networks, and networks without access, are skipped with a log. Otherwise a
          // CaptivePortalValidator runs under validateEphemeralNetworkTimeoutMs.
          Network underTest = (Network) msg.obj;
          Measurement torun = session.scheduler.findMeasurement(underTest);
          if (torun == null) {
            return;
          }
          if (!torun.untrusted) {
            GcsLog.logTrace("%s: Can't validate a trusted network!", "ValidateUntrustedNetwork");
            return;
          }
          if (!BuildInfo2.hasNetworkAccess(session.service, underTest)) {
            GcsLog.logWarning("no network access, can't validate untrusted network");
            return;
          }

          try {
            session.timer.postTask(
                    "ValidateUntrustedNetwork" + underTest,
                    new CaptivePortalValidator(session.getContext(), underTest, session.messageDispatcher),
                    (Integer) ConnectivityFlags.validateEphemeralNetworkTimeoutMs.get());
          } catch (TaskPoolException t) {
            // When the pool rejects the task, message 31 for the same network is re-posted after
            // retryValidateEphemeralIntervalMs so validation is tried again.
            VpnMessageHandler dispatcher = session.messageDispatcher;
            dispatcher.sendMessageDelayed(dispatcher.obtainMessage(31, underTest),
                ((Integer) ConnectivityFlags.retryValidateEphemeralIntervalMs.get()).intValue());
          }
          return;
        }
    }
  }

  /**
   * The type is stored unchecked; a value outside 0 to 19 selects the validation branch and its
   * label.
   */
  public TunnelEventHandler(int eventType) {
    this.eventType = eventType;
  }

  /**
   * Labels pair with the handleMessage branches through the same eventType; every type outside 0
   * to 19 gets the default label.
   */
  @Override
  public final String describe() {
    switch(eventType) {
      case 0: {
        return "DEVICE_RESUMED_FROM_IDLE";
      }
      case 1: {
        return "CLEAR_ENDPOINT";
      }
      case 2: {
        return "NETWORK_LINK_PROPERTIES_CHANGED";
      }
      case 3: {
        return "INIT_TUNNEL";
      }
      case 4: {
        return "MAKE_NETWORK_REQUEST";
      }
      case 5: {
        return "VPN_CONNECTED_FOR_SUCCESSFUL_MINIMUM_TIME";
      }
      case 6: {
        return "NETWORK_CAPABILITIES_CHANGED";
      }
      case 7: {
        return "NETWORK_REQUEST_TIMEOUT";
      }
      case 8: {
        return "PROBE_TUNNEL";
      }
      case 9: {
        return "ASYNC_ACTION_COMPLETED";
      }
      case 10: {
        return "PROCESS_INCOMING_IPC";
      }
      case 11: {
        return "PROCESS_IP_ROTATION";
      }
      case 12: {
        return "TOGGLE_CHANGE";
      }
      case 13: {
        return "REFRESH_NSC";
      }
      case 14: {
        return "REPORT_KEYFRAME";
      }
      case 15: {
        return "RESET_NETWORK_QUALITY_TEST_RUNNING_STATE";
      }
      case 16: {
        return "RUN_STUN_PING";
      }
      case 17: {
        return "SCREEN_STATE_CHANGED";
      }
      case 18: {
        return "TUNNEL_CONNECTED";
      }
      case 19: {
        return "INIT_TUNNEL_FAILURE";
      }
      default: {
        return "VALIDATE_UNTRUSTED_NETWORK";
      }
    }
  }
}

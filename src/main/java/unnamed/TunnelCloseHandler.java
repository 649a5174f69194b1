/*
 * Tears a session down when a close message arrives and decides whether and how the service comes
 * back. It may persist a state dump first. It then unregisters observers, releases network
 * requests, closes the tun interface, logs usage and may save resumption state. If the session was
 * running, it reports rounded session metrics. It cancels timers, then restarts now, stops with a
 * backoff chosen by the disconnect reason and the persisted restartAttempts counter, or simply
 * stops. The shared connectivity state is cleared last.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import j$.time.Duration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public final class TunnelCloseHandler implements MessageHandler {
  /**
   * True only for the five ordinals listed; those reasons take the service unavailable backoff
   * below.
   */
  public static boolean isServiceUnavailableReason(DisconnectReason reason) {
    DisconnectReason unknownReason = DisconnectReason.UNKNOWN_REASON;
    switch (reason.ordinal()) {
      case 7:
      case 42:
      case 43:
      case 44:
      case 45:
        return true;
      default:
        return false;
    }
  }

  @Override
  public final void handleMessage(ProbeSession probeSession, Message message) {
    // getAndSet means only the first close message sees false, so any later one does nothing.
    if (!probeSession.cancelled.getAndSet(true)) {
      probeSession.downlinkPassed = false;
      DisconnectReason reason = (DisconnectReason) message.obj;
      // Stored on the session because the report and the restart choice below read failureReason.
      probeSession.failureReason = reason;
      GcsLog.logInfo("Closing. r=%s", reason.name());
      if (((Boolean) ConnectivityFlags.persistDumpOnClose.read()).booleanValue()) {
        InMemoryLogs.logWithTag("CloseAndCleanupTunnel", "Session is closing (r=%s), persisting dump", reason.name());
        File file = new File(probeSession.service.getFilesDir(), "mh_dump");
        // try-with-resources closes the writer even if dumpState throws; an IOException is logged
        // and counted, and teardown continues.
        try (FileWriter fileWriter = new FileWriter(file)) {
          probeSession.listener.dumpState(new PrintWriter(fileWriter));
        } catch (IOException e) {
          GcsLog.logWarningWithThrowable(e, "Unable to save dump locally");
          ClearcutTracker.getInstance(probeSession.service).incrementCounter("LOCAL_DUMP_FAILURE");
        }
      } else {
        InMemoryLogs.logWithTag("CloseAndCleanupTunnel", "Session is closing (r=%s)", reason.name());
      }
      if (GcsLog.isLoggable()) {
        GcsLog.logDebug("st=[%s]", TextUtils.join(", ", probeSession.pendingTasks.toArray()));
      }
      SettingObserver[] settingObserverArr = probeSession.probeStages;
      if (settingObserverArr != null) {
        // Unregisters exactly three observers, each from its own context's content resolver.
        for (int i = 0; i < 3; i++) {
          SettingObserver settingObserver = settingObserverArr[i];
          settingObserver.context.getContentResolver().unregisterContentObserver(settingObserver);
        }
      }
      int queueSize = probeSession.maxQueueSize;
      ConditionEnv conditionEnv = probeSession.scheduler;
      // Each request callback is released and then nulled, so a second release of the same request
      // cannot happen.
      if (conditionEnv.meteredWifiCallback != null) {
        Context context = conditionEnv.context;
        NetworkRequests.getInstance().releaseNetworkRequest(context, conditionEnv.meteredWifiCallback);
        conditionEnv.meteredWifiCallback = null;
      }
      if (conditionEnv.cellularCallback != null) {
        Context context2 = conditionEnv.context;
        NetworkRequests.getInstance().releaseNetworkRequest(context2, conditionEnv.cellularCallback);
        conditionEnv.cellularCallback = null;
      }
      if (conditionEnv.wifiCallback != null) {
        Context context3 = conditionEnv.context;
        NetworkRequests.getInstance().releaseNetworkRequest(context3, conditionEnv.wifiCallback);
        conditionEnv.wifiCallback = null;
      }
      VpnTunnelBuilder vpnTunnelBuilder = probeSession.probeConfig;
      if (vpnTunnelBuilder != null) {
        TunInterface tunInterface = vpnTunnelBuilder.tunDevice;
        if (tunInterface != null) {
          tunInterface.close();
        }
        // Cleared even when no tun interface was present.
        probeSession.probeConfig = null;
      }
      UsageTracker usageTracker = probeSession.networkInfo;
      if (usageTracker != null) {
        // Usage is logged once, then the tracker is dropped.
        usageTracker.logUsage(probeSession, null);
        probeSession.networkInfo = null;
      }
      int queueSizeAfterCleanup = probeSession.maxQueueSize;
      if (((Boolean) TunnelFlags.persistTunnelResumption.read()).booleanValue()) {
        probeSession.configStore.saveResumptionState(probeSession.service);
      }
      ImmutableList packageChangeActions = AndroidContextWrapper.packageChangeActions;
      boolean isRunning = ConnectivityState.isRunning();
      // Metrics are reported only for a session that was running.
      if (probeSession.isRunning) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long startTimeMs = probeSession.startTimeMs;
        long connectedDuration;
        long setupDuration;
        // A positive startTimeMs means the session connected: connected time runs from it to now,
        // and setup time runs from uplinkTimeMs to it. Example: uplink 1000, start 4000 and now
        // 10000 give setup 3000 and connected 6000. Otherwise all elapsed time counts as setup.
        if (startTimeMs > 0L) {
          connectedDuration = elapsedRealtime - startTimeMs;
          setupDuration = startTimeMs - probeSession.uplinkTimeMs;
        } else {
          setupDuration = elapsedRealtime - probeSession.uplinkTimeMs;
          connectedDuration = 0L;
        }
        // Durations and byte counts are rounded to the configured bucket sizes before reporting.
        int intValue = ((Integer) ConnectivityFlags.durationReportBucket.read()).intValue();
        // Rounds to the nearest bucket multiple: a 60000 bucket and 95000 ms give round(1.58) = 2,
        // so 120000. setupDuration is not rounded.
        long round = intValue * Math.round(((double) connectedDuration) / ((double) intValue));
        FlashController flashController = probeSession.flashProvider;
        long txBytes;
        long rxBytes;
        if (flashController != null) {
          txBytes = 0L;
          try {
            Envelope envelope = flashController.readEnvelope();
            Report report = envelope.report;
            // The counters are read only when has-bit 2 is set; a null report or null counters
            // falls back to the default instances.
            if (((report == null ? Report.DEFAULT_INSTANCE : report).bitField0_ & 2) != 0) {
              FlashTransitions.logTunnelConfig(probeSession, envelope);
              Report report2 = envelope.report;
              ByteCounters byteCounters = (report2 == null ? Report.DEFAULT_INSTANCE : report2).byteCounters;
              txBytes = (byteCounters == null ? ByteCounters.DEFAULT_INSTANCE : byteCounters).txBytes;
              Report report3 = envelope.report;
              ByteCounters byteCounters2 = (report3 == null ? Report.DEFAULT_INSTANCE : report3).byteCounters;
              rxBytes = (byteCounters2 == null ? ByteCounters.DEFAULT_INSTANCE : byteCounters2).rxBytes;
            } else {
              txBytes = 0L;
              rxBytes = 0L;
            }
          } catch (FlashException e2) {
            GcsLog.logErrorWithThrowable(e2, "Flash Error");
            rxBytes = 0L;
          }
        } else {
          txBytes = 0L;
          rxBytes = 0L;
        }
        int intValue2 = ((Integer) ConnectivityFlags.byteReportBucket.read()).intValue();
        // Same rounding for bytes: a 1024 bucket and 1500 bytes give round(1.46) = 1, so 1024.
        long round2 = ((long) intValue2) * Math.round(((double) txBytes) / ((double) intValue2));
        long round3 = ((long) intValue2) * Math.round(((double) rxBytes) / ((double) intValue2));
        SessionReports certValidityRange = probeSession.executor;
        AndroidContextWrapper reportService = probeSession.service;
        int sequence = probeSession.sequence;
        boolean terminated = probeSession.isTerminated;
        DisconnectReason reasonForReport = probeSession.failureReason;
        // The start and end report builders get the default DeviceInfo, and the profile builder
        // gets the default DeviceProfile. Each write first makes its builder mutable and then sets
        // the field's presence bit.
        MessageBuilder builder = (MessageBuilder) certValidityRange.startReportBuilder;
        DeviceInfo deviceInfo = DeviceInfo.DEFAULT_INSTANCE;
        if (!builder.message.isMutable()) {
          builder.makeMutable();
        }
        AppState appState = (AppState) builder.message;
        AppState defaultAppState = AppState.DEFAULT_INSTANCE;
        // getClass() throws NullPointerException on null, so it serves as a null check before the
        // assignment.
        deviceInfo.getClass();
        appState.deviceInfo = deviceInfo;
        appState.bitField0_ |= 1024;
        MessageBuilder messageBuilder = (MessageBuilder) certValidityRange.endReportBuilder;
        DeviceInfo deviceInfo2 = DeviceInfo.DEFAULT_INSTANCE;
        if (!messageBuilder.message.isMutable()) {
          messageBuilder.makeMutable();
        }
        AppState appState3 = (AppState) messageBuilder.message;
        deviceInfo2.getClass();
        appState3.deviceInfo = deviceInfo2;
        appState3.bitField0_ |= 1024;
        MessageBuilder messageBuilder2 = (MessageBuilder) certValidityRange.profileReportBuilder;
        DeviceProfile deviceProfile = DeviceProfile.DEFAULT_INSTANCE;
        if (!messageBuilder2.message.isMutable()) {
          messageBuilder2.makeMutable();
        }
        AppState appState4 = (AppState) messageBuilder2.message;
        deviceProfile.getClass();
        appState4.deviceProfile = deviceProfile;
        appState4.bitField0_ |= 32768;
        // SessionConfig is filled one field at a time, re-checking mutability and setting a
        // presence bit for each field. It holds session type number 4, terminated, the reason
        // number, the rounded connected time, the rounded byte counts, the running state and the
        // setup time.
        MessageBuilder newBuilder = SessionConfig.DEFAULT_INSTANCE.newBuilder();
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig = (SessionConfig) newBuilder.message;
        sessionConfig.sessionType = ProtoEnum.fromNumber(4);
        sessionConfig.bitField0_ |= 1;
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig2 = (SessionConfig) newBuilder.message;
        sessionConfig2.bitField0_ |= 2;
        sessionConfig2.terminated = terminated;
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig3 = (SessionConfig) newBuilder.message;
        sessionConfig3.disconnectReason = reasonForReport.getNumber();
        sessionConfig3.bitField0_ |= 4;
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig4 = (SessionConfig) newBuilder.message;
        sessionConfig4.bitField0_ |= 8;
        sessionConfig4.connectedDurationMs = round;
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig5 = (SessionConfig) newBuilder.message;
        sessionConfig5.bitField0_ |= 32;
        sessionConfig5.txBytes = round2;
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig6 = (SessionConfig) newBuilder.message;
        sessionConfig6.bitField0_ |= 64;
        sessionConfig6.rxBytes = round3;
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig7 = (SessionConfig) newBuilder.message;
        sessionConfig7.bitField0_ |= 8192;
        sessionConfig7.connectivityRunning = isRunning;
        if (!newBuilder.message.isMutable()) {
          newBuilder.makeMutable();
        }
        SessionConfig sessionConfig8 = (SessionConfig) newBuilder.message;
        sessionConfig8.bitField0_ |= 4096;
        sessionConfig8.setupDurationMs = setupDuration;
        SessionConfig builtSessionConfig = (SessionConfig) newBuilder.build();
        MessageBuilder newBuilder2 = LatencyStats.DEFAULT_INSTANCE.newBuilder();
        ConfigFlag gcsAccountFlag = GcsPrefs.gcsAccount;
        // Three sequence-number states are merged into one LatencyStats in the order 4, 5, 3.
        newBuilder2.mergeFrom(StateSeqNums.nextSeqNumState(4));
        newBuilder2.mergeFrom(StateSeqNums.nextSeqNumState(5));
        newBuilder2.mergeFrom(StateSeqNums.nextSeqNumState(3));
        MessageBuilder newBuilder3 = AppState.DEFAULT_INSTANCE.newBuilder();
        if (!newBuilder3.message.isMutable()) {
          newBuilder3.makeMutable();
        }
        AppState appState5 = (AppState) newBuilder3.message;
        builtSessionConfig.getClass();
        appState5.sessionConfig = builtSessionConfig;
        appState5.bitField0_ |= 8;
        LatencyStats latencyStats = (LatencyStats) newBuilder2.build();
        if (!newBuilder3.message.isMutable()) {
          newBuilder3.makeMutable();
        }
        AppState appState6 = (AppState) newBuilder3.message;
        latencyStats.getClass();
        appState6.latencyStats = latencyStats;
        appState6.bitField0_ |= 524288;
        // The AppState holding the session config and latency stats is logged under this session's
        // sequence.
        GcsBridgeTroubleshooter.logLegacyEvent(reportService, sequence, newBuilder3);
      }
      // The flash controller and bridge session are released only when maxRetries has this value.
      if (probeSession.maxRetries == 57) {
        FlashController flashController = probeSession.flashProvider;
        if (flashController != null) {
          flashController.release();
          probeSession.flashProvider = null;
        }
        BridgeSession clock = probeSession.addressResolver;
        if (clock != null) {
          clock.closeSession(probeSession.sequence, reason);
          probeSession.addressResolver = null;
        }
      }
      // Every pending timer task is cancelled before the restart decision.
      probeSession.timer.cancelAll();
      WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.enqueueIpRotate);
      // These four reasons restart at once and leave restartAttempts and the backoff unchanged.
      switch (probeSession.failureReason.ordinal()) {
        case 15:
        case 25:
        case 31:
        case 41:
          GcsLog.logInfo("%s: stop and restarting now", "CloseAndCleanupTunnel");
          probeSession.service.requestRestart();
          break;
        default:
          int currentQueueSize = probeSession.maxQueueSize;
          DisconnectReason disconnectReason = probeSession.failureReason;
          // These two reasons stop with a zero backoff, leaving the restart to BridgeAutoStarter.
          if (disconnectReason == DisconnectReason.NETWORK_REQUEST_TIMEOUT || disconnectReason == DisconnectReason.NO_NETWORK_ACCESS) {
            GcsLog.logInfo("%s: stop and restart on network available", "CloseAndCleanupTunnel");
            BridgeAutoStarter.ensureInitialized();
            BridgeAutoStarter.setBackoffTime(0L);
            probeSession.service.requestStop();
            break;
          } else {
            switch (disconnectReason.ordinal()) {
              case 13:
              case 21:
              case 22:
              case 26:
              case 27:
              case 28:
              case 35:
                // First failure restarts at once, later ones back off exponentially up to the configured cap.
                if (((Integer) GcsPrefs.restartAttempts.get()).intValue() == 0) {
                  GcsLog.logInfo("%s: stop and restarting now", "CloseAndCleanupTunnel");
                  // The counter lives in prefs, so it outlasts the restart and makes the next
                  // failure back off.
                  GcsPrefs.restartAttempts.put(1);
                  probeSession.service.requestRestart();
                  break;
                }
                AndroidContextWrapper shortBackoffService = probeSession.service;
                int intValue3 = ((Integer) GcsPrefs.restartAttempts.get()).intValue();
                GcsPrefs.restartAttempts.put(intValue3 + 1);
                // Backoff in seconds = base * 2^counter, using the counter before the increment,
                // capped at maxDelay minutes. Example: base 5 and counter 3 give 40 s; counter 12
                // gives 20480 s, which becomes 3600 if maxDelay is 60.
                int scalb = (int) Math.scalb((double) ((Integer) TunnelRestartSecondsConfig.baseDelay.read()).intValue(), intValue3);
                int seconds = (int) Duration.ofMinutes(((Integer) TunnelRestartSecondsConfig.maxDelay.read()).intValue()).getSeconds();
                if (scalb > seconds) {
                  scalb = seconds;
                }
                Duration ofSeconds = Duration.ofSeconds(scalb);
                BridgeAutoStarter.ensureInitialized();
                BridgeAutoStarter.setBackoffTime(ofSeconds.toMillis());
                GcsLog.logInfo("%s: stopping and restarting after shorter backoff '%s'", "CloseAndCleanupTunnel", ofSeconds);
                probeSession.service.requestStop();
                break;
              default:
                switch (probeSession.failureReason.ordinal()) {
                  case 0:
                  case 2:
                  case 3:
                  case 12:
                  case 17:
                  case 18:
                  case 19:
                  case 24:
                  case 32:
                    AndroidContextWrapper regularBackoffService = probeSession.service;
                    int intValue4 = ((Integer) GcsPrefs.restartAttempts.get()).intValue();
                    GcsPrefs.restartAttempts.put(intValue4 + 1);
                    // Backoff in minutes = base * 2^counter, capped at maxDelay hours; for example
                    // base 1 and counter 3 give 8 minutes, and a 24-hour cap is 1440 minutes.
                    int scalb2 = (int) Math.scalb((double) ((Integer) TunnelRestartConfig.baseDelay.read()).intValue(), intValue4);
                    int minutes = (int) Duration.ofHours(((Integer) TunnelRestartConfig.maxDelay.read()).intValue()).toMinutes();
                    if (scalb2 > minutes) {
                      scalb2 = minutes;
                    }
                    Duration ofMinutes = Duration.ofMinutes(scalb2);
                    BridgeAutoStarter.ensureInitialized();
                    BridgeAutoStarter.setBackoffTime(ofMinutes.toMillis());
                    GcsLog.logInfo("%s: stopping and restarting after regular backoff '%s'", "CloseAndCleanupTunnel", ofMinutes);
                    probeSession.service.requestStop();
                    break;
                  default:
                    if (isServiceUnavailableReason(probeSession.failureReason)) {
                      AndroidContextWrapper unavailableBackoffService = probeSession.service;
                      int intValue5 = ((Integer) GcsPrefs.restartAttempts.get()).intValue();
                      GcsPrefs.restartAttempts.put(intValue5 + 1);
                      // Same doubling formula, using the service unavailable config's base and
                      // cap.
                      int scalb3 = (int) Math.scalb((double) ((Integer) ServiceUnavailableRestartConfig.baseDelay.read()).intValue(), intValue5);
                      int minutes2 = (int) Duration.ofHours(((Integer) ServiceUnavailableRestartConfig.maxDelay.read()).intValue()).toMinutes();
                      if (scalb3 > minutes2) {
                        scalb3 = minutes2;
                      }
                      Duration ofMinutes2 = Duration.ofMinutes(scalb3);
                      BridgeAutoStarter.ensureInitialized();
                      BridgeAutoStarter.setBackoffTime(ofMinutes2.toMillis());
                      GcsLog.logInfo("%s: stopping and restarting after service unavailable backoff '%s'", "CloseAndCleanupTunnel", ofMinutes2);
                      probeSession.service.requestStop();
                      break;
                    } else {
                      // Any other reason stops the service with no new backoff and no change to
                      // the counter.
                      GcsLog.logInfo("%s: stopping service", "CloseAndCleanupTunnel");
                      probeSession.service.requestStop();
                      break;
                    }
                }
            }
          }
      }
      // Cleared only after the restart or stop has been requested.
      ConnectivityState.stateRef.set(null);
    }
  }

  @Override
  public final String describe() {
    return "CLOSE_TUNNEL_AND_STOP_SERVICE";
  }
}

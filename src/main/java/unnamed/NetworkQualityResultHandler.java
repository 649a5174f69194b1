/*
 * Applies a finished quality test to the tested network on the session's handler thread. A
 * non-null result from the runner is stored on the network's Measurement and may be reported
 * remotely. A null result counts as a failure, which can drop the network or schedule a retest.
 * The runner writes its volatile result before posting this remedy, so apply sees that run's
 * value. Both paths fill one SyncMetrics message whose presence bits mark the set fields (1
 * bandwidth, 2 latency, 4 network type, 8 outcome), and that message goes to Clearcut only when
 * the cronet metrics flag is on.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import j$.time.Instant;
import j$.util.Optional;

/** Handles the result of a network quality test (latencyMs + downlinkBandwidthKbps) for a network. */
final class NetworkQualityResultHandler implements Remedy {
  /**
   * Runner whose result, network and optional reporting client this remedy reads; its result is
   * null after a failed run.
   */
  final NetworkQualityTestRunner test;

  public NetworkQualityResultHandler(NetworkQualityTestRunner test) {
    this.test = test;
  }

  @Override
  public final void apply(ProbeSession session) {
    // Must run on the listener's handler thread, where the Measurement fields below are read and
    // written.
    session.listener.assertOnHandlerThread();
    if (test.result == null) {
      // The failure counter is bumped before the state lookup, so the failure is counted even when
      // the network is no longer tracked.
      ClearcutTracker.getInstance(session.service).incrementCounter("NETWORK_QUALITY_TEST_FAILED");
    }

    Measurement state = session.scheduler.getNetworkState(test.network);

    // The network may have gone away while the test ran; in that case nothing is updated, no
    // retest is scheduled and no metrics are logged.
    if (state == null) {
      GcsLog.logVerbose("The state of the target network cannot be found");
      return;
    }

    // Cleared for both outcomes, before the early return on the avoidance path below.
    state.qualityTestRunning = false;

    // One SyncMetrics builder collects the outcome on both branches; the mutability check before
    // each write makes the builder copy its instance before modifying it.
    MessageBuilder metricsBuilder = SyncMetrics.DEFAULT_INSTANCE.createBuilder();
    if (!metricsBuilder.instance.isMutable()) {
      metricsBuilder.copyOnWrite();
    }
    NetworkType2 networkType = state.networkType;
    SyncMetrics syncMetrics = (SyncMetrics) metricsBuilder.instance;
    syncMetrics.networkType = networkType.getNumber();
    syncMetrics.presentFields |= 4;

    if (test.result != null) {
      LatencySignal result = test.result;
      // A success resets the failure streak that the failure branch grows, and the signal becomes
      // the network's latest measurement.
      state.consecutiveTestFailures = 0;
      state.latencySignal = result;
      InMemoryLogs.addEntry(new EventRecord(state.network, result, 1));
      session.configStore.updateQualityResult(test.result);
      session.listener.sendFlashPing();

      // On a carrier-mediated SunSpot Wi-Fi network, report the measured throughput.
      NetworkQualityTestRunner current = test;
      LatencySignal latestMetric = current.result;

      // The remote throughput report is sent only when the runner was given a reporting client and
      // the network is carrier-mediated SunSpot Wi-Fi; otherwise only the local updates and
      // metrics happen.
      if (current.preferences != null
          && state.networkType == NetworkType2.CARRIER_MEDIATED_SUNSPOT_WIFI) {

        MessageBuilder builder = ThroughputProto.DEFAULT_INSTANCE.createBuilder();
        // Converts the downlink figure from kilobits to bits per second, e.g. 2500 kbps gives
        // 2,500,000 bps.
        long uplinkBandwidthBps = latestMetric.getDownlinkBandwidthKbps() * 1000L;
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        ((ThroughputProto) builder.instance).bandwidthBps = uplinkBandwidthBps;
        double latencyMillis = latestMetric.getLatencyMillis();
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        ((ThroughputProto) builder.instance).latencyMs = latencyMillis;
        // Signal strength is optional and stays unset in the proto when the state has none.
        Optional<Integer> minRsrp = state.getSignalStrength();
        if (minRsrp.isPresent()) {
          int signalStrength = minRsrp.get();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          ((ThroughputProto) builder.instance).signalStrength = signalStrength;
        }

        OrionGrpcClient tester = current.preferences;
        ThroughputProto measured = (ThroughputProto) builder.build();
        Optional<Instant> metricUpdateTime = latestMetric.cachedLatestValue;

        // The report needs the decrypted user ID; without it the whole report is skipped, and the
        // local metrics path below still runs.
        Optional<String> userId = OrionGrpcClient.getDecryptedUserId(tester.context);
        if (!userId.isPresent()) {
          InMemoryLogs.log(
              "Unable to report measurement because the user ID failed to be retrieved from the"
                  + " local preferences.");
        } else {
          ExpirationAlarm.syncClock();
          // Falls back to the current time when the measurement time is not present.
          Instant instant = metricUpdateTime.orElse(Instant.now());

          MessageBuilder resultBuilder = ResultProto.DEFAULT_INSTANCE.createBuilder();
          if (!resultBuilder.instance.isMutable()) {
            resultBuilder.copyOnWrite();
          }
          ((ResultProto) resultBuilder.instance).source = "google-fi";
          ExpirationAlarm.syncClock();
          if (!resultBuilder.instance.isMutable()) {
            resultBuilder.copyOnWrite();
          }
          ResultProto resultProto = (ResultProto) resultBuilder.instance;
          // reportedAt is the send time, which is separate from the measurement time placed in the
          // user measurement below.
          resultProto.reportedAt = TimestampConverter.toTimestamp(Instant.now());
          resultProto.presentFields |= 4;
          if (!resultBuilder.instance.isMutable()) {
            resultBuilder.copyOnWrite();
          }
          resultProto = (ResultProto) resultBuilder.instance;
          resultProto.throughput = measured;
          resultProto.presentFields |= 8;

          MessageBuilder timestampedBuilder = TimestampedProto.DEFAULT_INSTANCE.createBuilder();
          if (!timestampedBuilder.instance.isMutable()) {
            timestampedBuilder.copyOnWrite();
          }
          TimestampedProto timestampedProto = (TimestampedProto) timestampedBuilder.instance;
          // Carries the measurement time (the run start, or now if absent); timeCase 2 marks which
          // time choice is set.
          timestampedProto.time = TimestampConverter.toTimestamp(instant);
          timestampedProto.timeCase = 2;
          if (!timestampedBuilder.instance.isMutable()) {
            timestampedBuilder.copyOnWrite();
          }
          ((TimestampedProto) timestampedBuilder.instance).userId = userId.get();
          TimestampedProto timestamped = (TimestampedProto) timestampedBuilder.build();

          if (!resultBuilder.instance.isMutable()) {
            resultBuilder.copyOnWrite();
          }
          resultProto = (ResultProto) resultBuilder.instance;
          // Nests the timestamped user measurement into the result at presence bit 2, alongside
          // reportedAt at bit 4 and the throughput at bit 8.
          resultProto.userMeasurement = timestamped;
          resultProto.presentFields |= 2;
          ResultProto result1 = (ResultProto) resultBuilder.build();

          MessageBuilder reportBuilder = ReportProto.DEFAULT_INSTANCE.createBuilder();
          if (!reportBuilder.instance.isMutable()) {
            reportBuilder.copyOnWrite();
          }
          ReportProto report = (ReportProto) reportBuilder.instance;
          report.result = result1;
          report.presentFields |= 1;

          // Sends the report through the client's timeout wrapper with a timeout argument of 0;
          // the outcome is handled asynchronously by the RPC callback on the background executors,
          // so apply does not wait for it.
          ListenableFuture distanceRaw = tester.callWithTimeout((ReportProto) reportBuilder.build(), 0);

          FlashTransitions.addListener(
              distanceRaw,
              new RpcExecutionCallback(tester.requestConfig, new OrionRequestHandler(tester)),
              BackgroundExecutors.getInstance());
        }
      }

      // Local metrics use the kbps value directly, unlike the bps value sent in the throughput
      // report.
      long downlinkBandwidthKbps = test.result.getDownlinkBandwidthKbps();
      if (!metricsBuilder.instance.isMutable()) {
        metricsBuilder.copyOnWrite();
      }
      syncMetrics = (SyncMetrics) metricsBuilder.instance;
      syncMetrics.presentFields |= 1;
      syncMetrics.bandwidthKbps = downlinkBandwidthKbps;
      long latencyMs = test.result.getLatencyMillis();
      if (!metricsBuilder.instance.isMutable()) {
        metricsBuilder.copyOnWrite();
      }
      syncMetrics = (SyncMetrics) metricsBuilder.instance;
      syncMetrics.presentFields |= 2;
      syncMetrics.latencyMs = latencyMs;
      if (!metricsBuilder.instance.isMutable()) {
        metricsBuilder.copyOnWrite();
      }
      syncMetrics = (SyncMetrics) metricsBuilder.instance;
      syncMetrics.presentFields |= 8;
      syncMetrics.succeeded = true;

    } else {
      // Only networks whose state tracks failures record the failure time and grow the
      // consecutive-failure count.
      if (state.trackFailures) {
        ExpirationAlarm.syncClock();
        state.lastTestMillis = SystemClock.elapsedRealtime();
        state.consecutiveTestFailures++;
      }

      // When avoidance applies, the tunnel is failed with the consecutive-failure reason and the
      // method returns, so no retest is scheduled and no metrics are logged for this run.
      if (state.isAvoidanceEnabled()) {
        FlashTransitions.ensureInstance();
        if (FlashTransitions.shouldAvoid(session.listener, state)) {
          InMemoryLogs.logWithTag(
              "NetworkQualityTest", "Disconnecting network %s", test.network);
          session.listener.sendFailure(DisconnectReason.TOO_MANY_CONSECUTIVE_NETWORK_QUALITY_TEST_FAILURES);
          return;
        }
      }

      GcsLog.logDebug("Quality test result is not updated for network (%s) ", test.network);
      VpnMessageHandler tunnel = session.listener;
      NetworkQualityTestRunner runner = test;
      Network network = runner.network;
      // Otherwise the network is sent to the listener again after the minimum reattempt delay from
      // flags, e.g. a flag value of 60000 queues it one minute later.
      int delayMs = (Integer) ConnectivityFlags.minNetworkQualityTestReattemptMs.get();
      tunnel.sendNetworkDelayed(network, delayMs);

      if (!metricsBuilder.instance.isMutable()) {
        metricsBuilder.copyOnWrite();
      }
      syncMetrics = (SyncMetrics) metricsBuilder.instance;
      // Records the failed outcome; the bandwidth and latency bits stay unset on this path.
      syncMetrics.presentFields |= 8;
      syncMetrics.succeeded = false;
    }

    // Metrics are built only here, and logging is asynchronous: the callback runs on the settings
    // database executor once the Clearcut engine future completes.
    if (((Boolean) ConnectivityFlags.shouldLogCronetNetworkMetrics.get()).booleanValue()) {
      GcsLog.logWarning(
          "Logging network quality results to Clearcut on network (%s)", test.network);
      NetworkQualityTestRunner localRunner = test;
      AndroidContextWrapper service = session.service;
      NetworkType2 localNetworkType = state.networkType;
      SyncMetrics metrics = (SyncMetrics) metricsBuilder.build();
      ListeningExecutorService executor = NetworkHelper2.getSettings(service).getDatabase();

      FlashTransitions.addListener(
          ClearcutLogger.getOrInitEngine(service, executor),
          new ClearcutCallback(localRunner, executor, metrics, localNetworkType),
          executor);
    }
  }
}

/*
 * Decides and carries out what follows a finished probe. It picks a remedy code from the beta,
 * enabled and internal flags and from any recorded ping timeout. It forces code 13 when the
 * session's address set or measurement no longer matches the probed network. It then logs the test
 * event and a ProbeReport with the final code. Finally it resets retry counters, reports a
 * failure, marks the network broken, publishes endpoint status, or schedules a retry through
 * RetryRemedy.
 */
package unnamed;

import java.util.Arrays;

final class ProbeRemedy implements Remedy {
    final ConnectivityProbe2 probe;

    @Override
    public final void apply(ProbeSession session) {
        // Must run on the listener's handler thread.
        session.listener.assertOnHandlerThread();

        // Precedence: beta gives 3, then enabled and internal together give 5, then a ping timeout
        // gives 17. Example: enabled true, internal false, beta false and no ping timeout fall
        // through to 14.
        int remedyType;

        if (((FeatureFlags2) this.probe.stateBuilder.instance).beta) {
            remedyType = 3;
        } else if (((FeatureFlags2) this.probe.stateBuilder.instance).enabled
                && ((FeatureFlags2) this.probe.stateBuilder.instance).internal) {
            remedyType = 5;
        } else if (this.probe.failures.contains(LoopbackProbeCause.FLASH_PING_TIMEOUT)) {
            remedyType = 17;
        } else if (!((FeatureFlags2) this.probe.stateBuilder.instance).enabled) {
            if (((FeatureFlags2) this.probe.stateBuilder.instance).internal) {
                remedyType = 14;
            } else {
                remedyType = 4;
            }
        } else {
            remedyType = 14;
        }

        // A changed address set or a missing measurement for the probed network overrides any
        // choice with 13, including a passing 3.
        Measurement measurement = session.scheduler.getByNetwork(this.probe.downlinkNetwork);
        if (this.probe.netId != session.scheduler.getAddressSet()) {
            remedyType = 13;
        } else if (measurement == null) {
            remedyType = 13;
        }

        // Both the logged event and the report carry the final code.
        GcsBridgeTroubleshooter.logServiceTestEvent(session.service, probe.sessionId, probe.triggerCause, (FeatureFlags2) this.probe.stateBuilder.build(), this.probe.failures, remedyType);
        InMemoryLogs.addEntry(new ProbeReport(this.probe, remedyType));

        switch (remedyType) {
            case 3: {
                VpnMessageHandler listener = session.listener;
                listener.assertOnHandlerThread();
                // A passing probe clears both the listener's retry count and the persisted failure
                // count.
                listener.state.retries = 0;
                GcsPrefs.probeFailureCount.setValue(0);

                if (measurement != null) {
                    DisconnectReason prefs = PreferredConnectionHandler.failOpenReason(measurement);
                    boolean cancelled = PreferredConnectionHandler.cancelScheduledClose(session, prefs);
                    if (cancelled) {
                        InMemoryLogs.logWithTag("PreferConn", "Probe succeeded over net=%s; cancel close", measurement.network);
                    }
                }
                break;
            }
            case 5:
                if (measurement != null) {
                    FlashTransitions.ensureInstance();
                    boolean sendFailure = FlashTransitions.isWifiEligible(session.listener, measurement);
                    // When the listener is eligible, the failure is sent and handleRemedy is
                    // skipped.
                    if (sendFailure) {
                        session.listener.sendFailure(DisconnectReason.LOOPBACK_PROBE_FAILED);
                        return;
                    }
                }
                session.listener.handleRemedy(remedyType, LoopbackProbeTrigger.PROBE_FAILURE);
                break;
            case 4:
                GcsLog.logError("Probe failed, network(%s) appears broken", this.probe.downlinkNetwork);
                if (measurement != null) {
                    measurement.markBroken();
                }
                break;
            case 17: {
                // Publishes one EndpointStatus for the probe target, named after the endpoint from
                // the ping timeout, and then still schedules a retry with code 14.
                MessageBuilder serviceConfigBuilder = EndpointStatus.DEFAULT_INSTANCE.newBuilder();
                EndpointInfo limits = EndpointInfo.of(this.probe.target);
                if (!serviceConfigBuilder.instance.isMutable()) {
                    serviceConfigBuilder.copyOnWrite();
                }
                EndpointStatus limitsMessage = ((EndpointStatus) serviceConfigBuilder.instance);
                (limitsMessage).limits = limits;
                (limitsMessage).mode |= 1;
                if (!serviceConfigBuilder.instance.isMutable()) {
                    serviceConfigBuilder.copyOnWrite();
                }
                EndpointStatus serviceConfig = ((EndpointStatus) serviceConfigBuilder.instance);
                (serviceConfig).retryCount = GcsBridgeTroubleshooter.getLevelNumber(5);
                String address = this.probe.flashEndpoint;
                if (!serviceConfigBuilder.instance.isMutable()) {
                    serviceConfigBuilder.copyOnWrite();
                }
                EndpointStatus targetAddr = ((EndpointStatus) serviceConfigBuilder.instance);
                // Code 17 is chosen only when FLASH_PING_TIMEOUT was recorded, and pingFlash sets
                // flashEndpoint right after recording it. getClass() throws NullPointerException
                // if the value is null.
                address.getClass();
                (targetAddr).name = address;
                if (!serviceConfigBuilder.instance.isMutable()) {
                    serviceConfigBuilder.copyOnWrite();
                }
                targetAddr = ((EndpointStatus) serviceConfigBuilder.instance);
                (targetAddr).timeoutMs = GcsBridgeTroubleshooter.getLevelNumber(5);

                EndpointStatus cfg = ((EndpointStatus) serviceConfigBuilder.build());
                VpnMessageHandler listener = session.listener;
                listener.sendStatefulNetworks((java.util.List) Arrays.asList(new EndpointStatus[]{cfg}));

                ConnectivityProbe2 probe = this.probe;
                // scheduleRetry files a second ProbeReport, with code 14, after the one filed
                // above.
                new RetryRemedy(probe, 14).scheduleRetry(session);
                break;
            }
            case 13:
            case 14:
            case 15:
            case 16: {
                ConnectivityProbe2 probe = this.probe;
                // scheduleRetry also files a second ProbeReport with the same code.
                new RetryRemedy(probe, remedyType).scheduleRetry(session);
                break;
            }

            // Any code not handled above throws.
            default: {
                String name = NetworkProbeUtil.retryActionName(remedyType);
                throw new RuntimeException("Unknown remedy: ".concat(name));
            }
        }

    }

    public ProbeRemedy(ConnectivityProbe2 probe) {
        super();
        this.probe = probe;
    }
}

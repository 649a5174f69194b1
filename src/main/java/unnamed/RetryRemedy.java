/*
 * A remedy that hands a fixed remedy code to the session listener as a retry and files a
 * ProbeReport with that code. apply logs the service test event first. ProbeRemedy calls
 * scheduleRetry directly because it has already logged.
 */
package unnamed;

final class RetryRemedy implements Remedy {
    final ConnectivityProbe2 probe;
    private final int remedyCode;

    @Override
    public final void apply(ProbeSession session) {
        GcsBridgeTroubleshooter.logServiceTestEvent(session.service, this.probe.sessionId, this.probe.triggerCause, (FeatureFlags2) this.probe.stateBuilder.build(), this.probe.failures, this.remedyCode);
        this.scheduleRetry(session);
    }

    public final void scheduleRetry(ProbeSession session) {
        session.listener.handleRemedy(remedyCode, LoopbackProbeTrigger.PROBE_RETRY);
        InMemoryLogs.addEntry(new ProbeReport(probe, remedyCode));
    }

    public RetryRemedy(ConnectivityProbe2 probe, int remedyCode) {
        this.probe = probe;
        this.remedyCode = remedyCode;
    }
}

/*
 * Builds one batch ping job from the options at construction, taking a fresh id from the shared
 * counter. start then marks that job running and hands a sender for it to the shared executor;
 * results reach the options' callback.
 */
package unnamed;

/** Starts a batch of STUN pings with the given options on the STUN ping executor. */
public final class BatchStunPingStarter {
    private final BatchStunPingJob job;

    public BatchStunPingStarter(PingOptionsBuilder options) {
        // timeoutMillis paces the sends; intervalMillis is how long late answers are waited for.
        job = new BatchStunPingJob(StunPingHelper.instanceCounter.incrementAndGet(), options.serverUri,
                options.network, options.ipVersion, options.callback, false, options.batchSize,
                options.timeoutMillis, options.intervalMillis);
    }

    /** Marks the job running and hands its sender to the executor; the callback gets the results. */
    public void start() {
        job.running = true;
        StunPingHelper.runOnExecutor(new BatchPingSender(job));
    }
}

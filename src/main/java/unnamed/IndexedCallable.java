/*
 * Runs a probe's download throughput test and returns its result. DNS is timed first, then a
 * connection is read in chunks, and each chunk's time and byte count are kept as a sample.
 */
package unnamed;

import j$.time.Duration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A step of a connectivity probe, chosen by index: 13 is the download throughput test (DNS time,
 * then the body read in buffer-sized snippets until it ends or the test's time is up).
 */
public final class IndexedCallable implements Callable<Object> {
    private final ConnectivityProbe probe;
    private final int index;

    public IndexedCallable(ConnectivityProbe probe, int index) {
        this.probe = probe;
        this.index = index;
    }

    @Override
    public Object call() throws InterruptedException, ConnectivityException {
        // Only step 13 exists here; any other index fails when call runs, not at construction.
        if (index != 13) {
            throw new IllegalArgumentException("Unknown probe step " + index);
        }
        ThroughputTestParameters params = probe.throughputParams;
        // DNS is timed before the clock starts, so it does not use up the test's time.
        Duration dnsDuration = probe.measureDnsTime(params.dnsExecutorService);
        long startNanos = ElapsedRealtime.elapsedRealtimeNanos();
        probe.timestamp = startNanos;
        // The deadline is in elapsed-realtime nanoseconds: a start of 1,000 ns with a two-second
        // limit ends at 2,000,001,000.
        long deadline = startNanos + params.parameters.maxDuration.toNanos();
        InputStreamHolder holder = probe.connect();
        List<ThroughputTestResultSample> samples = new ArrayList<>();
        boolean timedOut = false;
        try {
            InputStream in = (InputStream) holder.stream.get();
            byte[] buffer = new byte[params.bufferSizeBytes];
            while (true) {
                // The deadline is checked before each read, so the last chunk can end after it;
                // timedOut is set only on this path.
                if (ElapsedRealtime.elapsedRealtimeNanos() >= deadline) {
                    timedOut = true;
                    break;
                }
                TransferResult transfer = new TransferResult();
                // A false return ends the loop as the normal end of the body, leaving timedOut
                // false.
                if (!probe.transferBytes(in, buffer, transfer)) {
                    break;
                }
                samples.add(new ThroughputTestResultSample(transfer.duration, transfer.bytesTransferred));
            }
        } finally {
            // The connection is closed even when a read throws.
            holder.closeQuietly();
        }
        return new ThroughputTestResult(dnsDuration, ImmutableList.copyOf(samples), timedOut);
    }
}

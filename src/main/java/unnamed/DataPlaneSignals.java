/*
 * Keeps, for each signal kind, a deque of timestamped entries capped at a size set by a flag. The
 * record callbacks append under the object's lock. The fill, throughput and dump methods sum, or
 * take the maximum of, the entries whose elapsed-realtime stamp falls in a half-open window.
 * publish logs only the entries added since the last publish. The two constructors build separate
 * forms: the no-argument one fills the series and leaves the injected fields null, and the
 * eleven-argument one does the reverse, so each method works only on the form it reads.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * The tunnel's data-plane signals, one bounded time series per kind (non-sequential packets, timed
 * out SYN and DNS, packet loss, uplink packets, RSSI, screen state, quality results) read back over
 * time windows; in its injected form (the 11-argument constructor) the fields hold the metric
 * dispatcher's collaborators instead, and it sends metrics.
 */
public final class DataPlaneSignals {
    /**
     * These are indexes into series, published and NAMES, so NAMES must list the names in the same
     * order.
     */
    static final int UPLINK_NON_SEQ = 0;
    static final int DOWNLINK_NON_SEQ = 1;
    static final int TIMED_OUT_SYN = 2;
    static final int TIMED_OUT_DNS = 3;
    static final int PACKET_LOSS = 4;
    static final int UPLINK_PACKETS = 5;
    static final int RSSI = 6;
    static final int SCREEN_ON = 7;
    static final int QUALITY = 8;
    private static final String[] NAMES = {"UplinkNonSeq", "DownlinkNonSeq", "TimedoutSyn", "TimedoutDns",
            "DownlinkPacketLoss", "AsymmetricTraffic Uplink Packets", "Rssi", "ScreenOn", "QualityResult"};

    /** Injected form: the metric dispatcher holding the transmitters. */
    public final Object uplinkSeries;
    /** Injected form: the provider of whether debug logs are read. */
    public final Object downlinkSeries;
    /** Injected form: the provider of the configured metric extension. */
    public final Object synSeries;
    /** Injected form: the debug-logs config record. */
    public final Object packetLossSeries;
    /** Injected form: the packet-info config record. */
    public final Object uplinkPacketSeries;
    /** Injected form: the sampling controller. */
    public final Object samplingStuff;
    public final Object metricEnvironmentProvider;
    /**
     * Used only by logMetric; null in the series form.
     */
    private final Executor executor;

    /** Series form: entries of {elapsed realtime, value, second value}, oldest first. */
    private final ArrayDeque<long[]>[] series;
    /** How many entries of each series were already published. */
    private final int[] published;
    /**
     * The most entries each deque holds.
     */
    private final int capacity;

    @SuppressWarnings("unchecked")
    public DataPlaneSignals() {
        // The flag is read once, so later changes to it do not resize existing series.
        this.capacity = ((Integer) FeatureFlags.tsbcCount.get()).intValue();
        this.series = new ArrayDeque[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            series[i] = new ArrayDeque<>();
        }
        this.published = new int[NAMES.length];
        this.uplinkSeries = null;
        this.downlinkSeries = null;
        this.synSeries = null;
        this.packetLossSeries = null;
        this.uplinkPacketSeries = null;
        this.samplingStuff = null;
        this.metricEnvironmentProvider = null;
        this.executor = null;
    }

    public DataPlaneSignals(MetricDispatcherHolder dispatcher, ConfigSource metricEnvironmentProvider, MillisClock clock,
            SamplingController sampling, ConfigSource extensionProvider, ConfigRecord debugLogsConfig,
            ConfigRecord packetInfoConfig, ConfigSource debugLogsEnabled, Executor executor, Holder labeler,
            ConfigSource rateLimitProvider) {
        this.uplinkSeries = dispatcher;
        this.metricEnvironmentProvider = metricEnvironmentProvider;
        this.samplingStuff = sampling;
        this.synSeries = extensionProvider;
        this.packetLossSeries = debugLogsConfig;
        this.uplinkPacketSeries = packetInfoConfig;
        this.downlinkSeries = debugLogsEnabled;
        this.executor = executor;
        this.series = null;
        this.published = null;
        this.capacity = 0;
    }

    /** Sends the metric through the dispatcher on the injected executor. */
    public ListenableFuture logMetric(Metric metric) {
        // Injected form only: the executor is null in the series form.
        return FlashTransitions.submitAsync(new MetricDispatcherTask(this, metric), executor);
    }

    /**
     * Reserves a sampling slot for the named metric: the elapsed realtime of the reservation, or -1
     * when the default sampling drops it.
     */
    public long lookupValue(String key) {
        // Injected form only, since samplingStuff must hold the SamplingController.
        Duration2 decision = ((SamplingController) samplingStuff).limiter.shouldLogDefault();
        return decision.sampleRate == -1L ? -1L : SystemClock.elapsedRealtime();
    }

    private synchronized void record(int kind, long value, long second) {
        ArrayDeque<long[]> entries = series[kind];
        // When a deque is full its oldest entry is dropped. With a capacity of zero or less, a
        // deque holds one entry, because the isEmpty check lets the first entry in.
        if (entries.size() >= capacity && !entries.isEmpty()) {
            entries.removeFirst();
            // The published count shifts with the eviction: with 3 entries all published, dropping
            // one leaves 2 published, so the new entry is logged as unpublished.
            published[kind] = Math.max(0, published[kind] - 1);
        }
        // Entries are stamped with elapsed realtime, the same clock that dump uses for its
        // windows.
        entries.addLast(new long[] {SystemClock.elapsedRealtime(), value, second});
    }

    public void recordSequence(Integer rssi) {
        // The RSSI is the value; the second value is unused and set to 0.
        record(RSSI, rssi, 0);
    }

    public void recordPacketLoss(boolean screenOn) {
        // Stored as 1 for on and 0 for off.
        record(SCREEN_ON, screenOn ? 1 : 0, 0);
    }

    public void updateQualityResult(LatencySignal result) {
        // The bandwidth is the value and the latency is the second value.
        record(QUALITY, result.getDownlinkBandwidthKbps(), result.getLatencyMillis());
    }

    /** Sums the values in [start, end) into hits and the second values into total. */
    private synchronized void fill(int kind, long start, long end, SignalSample sample) {
        // The sample is reset first, so a reused sample never carries sums from an earlier window.
        sample.reset();
        for (long[] entry : series[kind]) {
            // Half-open window: an entry stamped 1000 counts for [1000, 1500) but not for [500,
            // 1000).
            if (entry[0] >= start && entry[0] < end) {
                // The long fields are narrowed to int before they are added.
                sample.hits += (int) entry[1];
                sample.total += (int) entry[2];
            }
        }
    }

    public void fillUplinkNonSeq(long start, long end, SignalSample sample) {
        fill(UPLINK_NON_SEQ, start, end, sample);
    }

    public void fillDownlinkNonSeq(long start, long end, SignalSample sample) {
        fill(DOWNLINK_NON_SEQ, start, end, sample);
    }

    public void fillSynRequests(long start, long end, SignalSample sample) {
        fill(TIMED_OUT_SYN, start, end, sample);
    }

    public void fillDnsRequests(long start, long end, SignalSample sample) {
        fill(TIMED_OUT_DNS, start, end, sample);
    }

    public void fillPacketLoss(long start, long end, SignalSample sample) {
        fill(PACKET_LOSS, start, end, sample);
    }

    public void fillUplinkRatio(long start, long end, SignalSample sample) {
        // The ratio variants fill the same sums as the count variants; any ratio is derived from
        // the sample afterwards.
        fillUplinkNonSeq(start, end, sample);
    }

    public void fillDownlinkRatio(long start, long end, SignalSample sample) {
        fillDownlinkNonSeq(start, end, sample);
    }

    public void fillSynRatio(long start, long end, SignalSample sample) {
        fillSynRequests(start, end, sample);
    }

    public void fillDnsRatio(long start, long end, SignalSample sample) {
        fillDnsRequests(start, end, sample);
    }

    /** The largest uplink packet count in [start, end), or 0 when there is none. */
    public synchronized long throughput(long start, long end) {
        // Starts at 0, so an empty window, or one with only negative counts, gives 0.
        long max = 0;
        for (long[] entry : series[UPLINK_PACKETS]) {
            if (entry[0] >= start && entry[0] < end) {
                max = Math.max(max, entry[1]);
            }
        }
        return max;
    }

    public long maxTimestamp(long start, long end) {
        // Returns the same maximum uplink packet count as throughput.
        return throughput(start, end);
    }

    /** Prints the ratios of the last numWindows windows of windowSize, oldest first. */
    public synchronized void dump(PrintWriter writer) {
        writer.printf("------------ %s ------------\n", "DataPlaneSignals");
        // The flag gives the window size in seconds.
        long windowMillis = ((Integer) FeatureFlags.tsdisLimit.get()).intValue() * 1000L;
        int windows = ((Integer) FeatureFlags.tsdnwLimit.get()).intValue();
        writer.printf("------- numWindows: %s, windowSize(ms): %s -------\n", windows, windowMillis);
        // Windows tile the span that ends now; with 3 windows of 10 s at a realtime of 100000 they
        // are [70000, 80000), [80000, 90000) and [90000, 100000).
        long first = SystemClock.elapsedRealtime() - windows * windowMillis;
        SignalSample sample = new SignalSample();
        // Only the kinds from UPLINK_NON_SEQ through UPLINK_PACKETS are dumped; RSSI, screen and
        // quality entries are not printed.
        for (int kind = UPLINK_NON_SEQ; kind <= UPLINK_PACKETS; kind++) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < windows; i++) {
                long start = first + i * windowMillis;
                if (line.length() > 0) {
                    line.append(", ");
                }
                // Uplink packets print the window maximum; the other kinds print the sample's hit
                // ratio to two decimals.
                if (kind == UPLINK_PACKETS) {
                    line.append(throughput(start, start + windowMillis));
                } else {
                    fill(kind, start, start + windowMillis, sample);
                    line.append(String.format(Locale.US, "%.2f", sample.hitRatio()));
                }
            }
            writer.printf("--- %s ---\n", NAMES[kind]);
            writer.println(line);
        }
        writer.flush();
    }

    /** Logs the entries of each series not yet published, then marks them published. */
    public synchronized void publish(Context context) {
        for (int kind = 0; kind < NAMES.length; kind++) {
            StringBuilder values = new StringBuilder();
            int index = 0;
            for (long[] entry : series[kind]) {
                // The first published[kind] entries were already logged and are skipped; the rest
                // print as time=value.
                if (index++ >= published[kind]) {
                    values.append(values.length() == 0 ? "" : ", ").append(entry[0]).append('=').append(entry[1]);
                }
            }
            if (values.length() > 0) {
                InMemoryLogs.logWithTag("DataPlaneSignals", "%s: %s", NAMES[kind], values);
            }
            // Every entry now in the deque counts as published, even for kinds that had nothing
            // new to log.
            published[kind] = series[kind].size();
        }
    }

    /** A data-plane window of timed out SYNs: hits of total requests. */
    public void recordSynRange(Range2 range) {
        // The range start is the hit count and the range end is the total.
        record(TIMED_OUT_SYN, range.start, range.end);
    }

    /** A data-plane window of timed out DNS requests: hits of total requests. */
    public void recordDnsRange(Range2 range) {
        record(TIMED_OUT_DNS, range.start, range.end);
    }

    /** Uplink non-sequential packets: height of height plus width. */
    public void onUplinkRangeEvent(Dimension dimension) {
        // For example, a height of 3 and a width of 7 records 3 hits of 10.
        record(UPLINK_NON_SEQ, dimension.height_, dimension.height_ + dimension.width_);
    }

    /** Downlink non-sequential packets: height of height plus width. */
    public void onDownlinkRangeEvent(Size size) {
        record(DOWNLINK_NON_SEQ, size.height, size.height + size.width);
    }

    /** The uplink packet count of an asymmetric-traffic sample. */
    public void onUplinkPacket(Counter counter) {
        record(UPLINK_PACKETS, counter.count_, 0);
    }

    /** Downlink packet loss: packets sent (left) of packets received (top). */
    public void onDataPacket(Bounds2 bounds) {
        // left goes into the value and top into the second value.
        record(PACKET_LOSS, bounds.left, bounds.top);
    }

    /** When the tunnel closes: publishes what is left so the next tunnel starts from empty series. */
    public synchronized void saveResumptionState(Context context) {
        // publish runs first, so nothing unlogged is lost; the lock is re-entrant, so calling the
        // synchronized publish here is allowed.
        publish(context);
        for (int kind = 0; kind < NAMES.length; kind++) {
            series[kind].clear();
            published[kind] = 0;
        }
    }
}

/*
 * Both shouldLog methods ask the subclass's lookup for parameters, then pass them through admit.
 * Admit counts metrics in a fixed one-second window per key, kept in windows. The map is guarded
 * by its own lock, so concurrent callers share one count per key. valueAt applies a metric's own
 * rate without counting anything.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides how a metric is sampled and keeps metrics within a rate. The decision is a Duration2
 * with the sampling parameters; a sample rate of -1 drops the metric. While enabled, at most
 * {@link #getValue} metrics per second pass for each key (the default key or a metric's rate).
 */
abstract class BaseRateLimiter {
    private static final long WINDOW_MILLIS = 1000L;

    private final Duration2 value;
    /** Per key: the start of the current window and the metrics passed in it. */
    private final Map<String, long[]> windows = new HashMap<>();

    BaseRateLimiter(Duration2 value) {
        this.value = value;
    }

    /** The metrics per second allowed for the key. */
    abstract long getValue(String key);

    abstract boolean isEnabled();

    /** The sampling parameters for a metric with the given own sample rate (null for none). */
    abstract Duration2 lookup(Long sampleRatePermille);

    /** The configured sampling parameters. */
    final Duration2 currentValue() {
        return value;
    }

    /** The configured parameters with the metric's own sample rate, if it has one. */
    final Duration2 valueAt(Long sampleRatePermille) {
        if (sampleRatePermille == null) {
            return value;
        }
        return withSampleRate(value, sampleRatePermille);
    }

    final Duration2 shouldLogDefault() {
        return admit("default", lookup(null));
    }

    final Duration2 shouldLogMetric(Long sampleRatePermille) {
        return admit(String.valueOf(sampleRatePermille), lookup(sampleRatePermille));
    }

    private Duration2 admit(String key, Duration2 sampling) {
        if (!isEnabled()) {
            return sampling;
        }
        long limit = getValue(key);
        long now = SystemClock.elapsedRealtime();
        synchronized (windows) {
            long[] window = windows.get(key);
            // A missing window, or one at least a second old, restarts the count at now. For
            // example, with a window started at 5000, a call at 6000 opens a new window but a call
            // at 5999 does not.
            if (window == null || now - window[0] >= WINDOW_MILLIS) {
                window = new long[] {now, 0};
                windows.put(key, window);
            }
            // With a limit of 3, the fourth call in the same window gets the dropping copy and is
            // not counted. A limit of 0 or less drops every call.
            if (window[1] >= limit) {
                return withSampleRate(sampling, -1L);
            }
            window[1]++;
        }
        return sampling;
    }

    /**
     * Copies base into a fresh builder and makes its instance writable first. It then sets the
     * rate and marks it present with bit 1 before building.
     */
    private static Duration2 withSampleRate(Duration2 base, long sampleRate) {
        MessageBuilder builder = Duration2.DEFAULT_INSTANCE.createBuilder();
        builder.mergeFrom(base);
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        Duration2 sampling = (Duration2) builder.instance;
        sampling.sampleRate = sampleRate;
        sampling.presenceBits |= 1;
        return (Duration2) builder.build();
    }
}

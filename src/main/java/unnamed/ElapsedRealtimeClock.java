/*
 * A Ticker that reads monotonic nanoseconds since boot, so the difference between two reads
 * measures elapsed time.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Measures time with SystemClock.elapsedRealtimeNanos, which keeps counting in deep sleep.
 */
public final class ElapsedRealtimeClock implements Ticker {
    public ElapsedRealtimeClock() {
    }

    @Override
    public long read() {
        // Only differences between reads are meaningful; the absolute value means nothing beyond
        // time since boot.
        return SystemClock.elapsedRealtimeNanos();
    }
}

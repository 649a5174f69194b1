/*
 * Makes a latency record of one sample whose minimum, maximum and sum all equal the milliseconds
 * since boot, deep sleep included.
 */
package unnamed;

import android.os.SystemClock;

/** Timing samples taken from the device clock. */
public final class HangupStats {
  private HangupStats() {}

  /** One sample: the time since boot, in milliseconds. */
  public static ProtoMessage getTimeSinceBoot() {
    long sinceBoot = SystemClock.elapsedRealtime();
    MessageBuilder builder = LatencyStats.DEFAULT_INSTANCE.createBuilder();
    // Copies first, so the writes below go to the builder's own instance and never to the shared
    // default.
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    LatencyStats stats = (LatencyStats) builder.instance;
    stats.sampleCount = 1;
    stats.minLatency = sinceBoot;
    stats.maxLatency = sinceBoot;
    stats.sumLatency = sinceBoot;
    return builder.build();
  }
}

/*
 * A registry holds named counters in a name-sorted map, together with the current dimensions, an
 * ordered set of active keys and the last reset time, all under one read-write lock. It is created
 * fresh with a positive counter limit, or from another registry. The copy rebuilds each counter
 * through its type's copy constructor, moves the active keys and restarts the source's reset time,
 * all while holding the source's write lock.
 */
package unnamed;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** A registry of counters. */
public final class CounterRegistry {
  private static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Hashes the UTF-8 bytes of the name with MD5 and returns the first eight digest bytes as a
   * big-endian long, since ByteBuffer reads big-endian by default.
   */
  public static long md5Hash(String name) {
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(name.getBytes(UTF8));
      return ByteBuffer.wrap(md5.digest()).getLong();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Both sentinels have null bytes, and DimensionsKey.equals is false for null bytes unless the
   * two references are the same, so each sentinel matches only itself.
   */
  public static final DimensionsKey NO_DIMS = new DimensionsKey();
  public static final DimensionsKey USE_STICKY_DIMS = new DimensionsKey();

  public volatile int version;
  public final String name;
  public final int maxCounters;
  private final MillisClock clock;
  public final ReentrantReadWriteLock lock;
  /**
   * A TreeMap keyed by counter name, so toString lists the counters in name order.
   */
  public final Map counters;
  public DimensionsKey currentDimensions;
  public long lastResetMillis;
  /**
   * A LinkedHashSet keeps the active keys unique, in first-insertion order.
   */
  public final LinkedHashSet activeKeys;
  public final LogSession session;
  public boolean dirty;
  public volatile Snapshot snapshot;
  /** Set once the owner has finished setting the registry up. */
  public boolean initialized;
  /** Where the registry's metrics come from, if anyone set one. */
  public MetricsSource metrics;
  /** Event code given to every event built from the registry. */
  public int reportId;

  public CounterRegistry(CounterRegistry other) {
    // Runs before the lock is taken, so this registry starts with an empty counter map and every
    // copied name passes the duplicate check in AbstractCounter.
    this(other.session, other.maxCounters, other.clock);
    Lock writeLock = other.lock.writeLock();
    writeLock.lock();
    try {
      this.currentDimensions = other.currentDimensions;
      this.lastResetMillis = other.lastResetMillis;
      this.initialized = other.initialized;
      this.metrics = other.metrics;
      this.reportId = other.reportId;
      // Each counter is rebuilt before it goes into this map, because AbstractCounter refuses a
      // name the map already holds. RatioCounter and TimerCounter are tested by exact subclass;
      // any other type throws.
      for (Map.Entry entry : (Set<Map.Entry>) other.counters.entrySet()) {
        String name = (String) entry.getKey();
        AbstractCounter counter = (AbstractCounter) entry.getValue();
        AbstractCounter counterCopy;
        if (counter instanceof IntCounter) {
          counterCopy = new IntCounter(this, (IntCounter) counter);
        } else if (counter instanceof RatioCounter) {
          counterCopy = new RatioCounter(this, (RatioCounter) counter);
        } else if (counter instanceof DoubleCounter) {
          counterCopy = new DoubleCounter(this, (DoubleCounter) counter);
        } else if (counter instanceof TimerCounter) {
          counterCopy = new TimerCounter(this, (TimerCounter) counter);
        } else if (counter instanceof BooleanCounter) {
          counterCopy = new BooleanCounter(this, (BooleanCounter) counter);
        } else {
          throw new IllegalArgumentException(
              "Unknown counter type: " + String.valueOf(counter));
        }
        this.counters.put(name, counterCopy);
      }
      this.activeKeys.addAll(other.activeKeys);
      // The source loses its active keys, and its reset time becomes now, so its next period
      // counts from this move.
      other.activeKeys.clear();
      other.lastResetMillis = SystemClock.elapsedRealtime();
    } finally {
      writeLock.unlock();
    }
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // Holds the read lock so the keys and the counters are printed from one consistent state.
    Lock readLock = this.lock.readLock();
    readLock.lock();
    try {
      builder.append("{");
      TextJoiner.joiner(", ").appendTo(builder, this.activeKeys);
      builder.append("}\n");
      TextJoiner.joiner("\n").appendTo(builder, this.counters.values());
      return builder.toString();
    } finally {
      readLock.unlock();
    }
  }

  public CounterRegistry(LogSession session, int maxCounters, MillisClock clock) {
    this.lock = new ReentrantReadWriteLock();
    this.counters = new TreeMap();
    this.currentDimensions = NO_DIMS;
    this.activeKeys = new LinkedHashSet();
    this.snapshot = null;
    this.session = session;
    // The name is always this constant, whatever the arguments.
    name = "WIFI_ASSISTANT_COUNTERS";
    // A counter limit of zero or less is rejected before any field depends on it.
    Checks.checkArgument(maxCounters > 0);
    this.maxCounters = maxCounters;
    this.clock = clock;
    // Uses elapsedRealtime, which counts from boot and does not change when the wall clock is set.
    this.lastResetMillis = SystemClock.elapsedRealtime();
  }
}

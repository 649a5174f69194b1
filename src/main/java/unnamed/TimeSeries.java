package unnamed;

/** Stores recent time-series values. */
public final class TimeSeries {
  public static final Logger3 logger = Logger3.l("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries");

  public final CircularArrayQueue buffer;

  /** Type of values that can be added to the {@link #buffer}. */
  public final int valueType;

  /**
   * Maximum number of contained elements allowed (0 if an invalid capacity was given). Newly added
   * elements will evict least recently added elements which exceed the allowed capacity.
   */
  private final int capacity;

  /** Whether empty values are dropped and equivalent consecutive values are kept. */
  public final boolean tupleValued;

  /** The number of elements contained within each {@link TupleValue}. Valid only if non-zero. */
  public final int tupleLength;

  /** Running count of evicted values that were not marked dirty, starting at 1. */
  public long evictedCount = 1;

  public TimeSeries(int valueType, int allowedCapacity) {
    this(valueType, allowedCapacity, /* tupleLength= */ 0);
  }

  /**
   * Bad arguments are logged and coerced to 0 instead of throwing: capacity 0 makes the series
   * drop every value, and tuple length 0 makes every tuple value rejected in add.
   */
  public TimeSeries(int valueType, int allowedCapacity, int tupleLength) {
    this.valueType = valueType;
    this.buffer = new CircularArrayQueue();
    if (allowedCapacity <= 0) {
      logger.e().j(LogLevel.MEDIUM)
          .i("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
          "<init>", 68, "TimeSeries.java")
          .r("allowedCapacity <= 0");
      allowedCapacity = 0;
    }
    this.capacity = allowedCapacity;
    // These types drop empty values and keep equivalent consecutive ones; other types drop a value
    // equal to the newest.
    switch (valueType) {
      case 3:
      case 4:
      case 5:
      case 6:
      case 9:
      case 10:
      case 11:
      case 12:
        this.tupleValued = true;
        break;
      default:
        this.tupleValued = false;
    }
    // Only types 11 and 12 need a tuple length, a subset of the tuple-valued types above.
    if (isTupleType(valueType) && tupleLength <= 0) {
      logger.e().j(LogLevel.MEDIUM)
          .i("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
          "<init>", 74, "TimeSeries.java")
          .u("tupleLength <= 0 for tuple type %s", NetworkProbeUtil.tupleTypeName(valueType));
      tupleLength = 0;
    }
    this.tupleLength = tupleLength;
  }

  /** Gets the values whose timestamps lie within the given window, newest first. */
  public final ImmutableList getValuesWithin(
      long windowStartElapsedMillis, long windowEndElapsedMillis) {
    if (buffer.f()) {
      return RegularImmutableList.a;
    }
    if (windowStartElapsedMillis > windowEndElapsedMillis) {
      logger.e().j(LogLevel.MEDIUM)
          .i("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
          "containsValuesWithin", 243, "TimeSeries.java")
          .r("windowStartElapsedMillis > windowEndElapsedMillis");
      return RegularImmutableList.a;
    }
    // Guards the direct head read below; the empty check above already returns first.
    if (buffer.b == buffer.c) {
      throw new ArrayIndexOutOfBoundsException();
    }
    TimeSeriesValue first = (TimeSeriesValue) buffer.a[buffer.b];
    // Returns early when the window misses the whole span from oldest to newest.
    if (windowEndElapsedMillis < first.timestamp
        || windowStartElapsedMillis > ((TimeSeriesValue) buffer.c()).timestamp) {
      return RegularImmutableList.a;
    }

    ImmutableList.Builder builder = ImmutableList.j();
    // Walks newest to oldest and stops at the first value older than the window, which relies on
    // add keeping timestamps non-decreasing.
    for (int i = buffer.a() - 1; i >= 0; --i) {
      TimeSeriesValue v = (TimeSeriesValue) buffer.b(i);
      if (v.timestamp <= windowEndElapsedMillis) {
        if (v.timestamp < windowStartElapsedMillis) {
          break;
        }
        builder.g(v);
      }
    }
    ImmutableList result = builder.f();
    return result;
  }

  /** Adds a value, evicting the oldest one when the capacity is reached. */
  public final void add(TimeSeriesValue v) {
    // A tuple whose length differs from the configured length is logged and dropped.
    if (v instanceof TupleValue) {
      TupleValue tupleValue = v.asTuple();
      int tl = tupleLength;
      if (tl <= 0) {
        logger.e().j(LogLevel.MEDIUM)
            .i("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
            "checkTupleLength", 138, "TimeSeries.java")
            .u("tupleLength <= 0 for tuple type %s", NetworkProbeUtil.tupleTypeName(valueType));
        return;
      }
      int size = ((RegularImmutableList) tupleValue.tuple).c;
      if (size != tl) {
        logger.e().j(LogLevel.MEDIUM)
            .i("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
            "checkTupleLength", 143, "TimeSeries.java")
            .u("Tuple of type %s contains wrong number of elements", NetworkProbeUtil.tupleTypeName(valueType));
        return;
      }
    }
    if (tupleValued) {
      if (v instanceof DownlinkLatencyValue) {
        DownlinkLatencyValue lv = v.asDownlinkLatency();
        if (lv.latencyMillis == 0) {
          return;
        }
      } else if (v instanceof BandwidthValue) {
        if (v.getDownlinkBandwidth() == 0) {
          return;
        }
      } else if (v instanceof BooleanTimeSeriesValue) {
        // Boolean values are never treated as empty.
      } else if (v instanceof TupleValue) {
        TupleValue tuple = v.asTuple();
        if (tuple.isEmpty()) {
          return;
        }
      } else {
        throw new IllegalArgumentException("Unknown TimeSeriesValue type");
      }
    }
    CircularArrayQueue cb = this.buffer;
    // At capacity the oldest value is evicted before inserting; a zero capacity drops the new
    // value instead.
    if (cb.a() == capacity) {
      if (capacity == 0) {
        return;
      }
      // Only evictions of values never marked dirty are counted.
      if (!((TimeSeriesValue) buffer.b(0)).dirty) {
        ++evictedCount;
      }
      // Remove the oldest value.
      int head = buffer.b;
      if (head == buffer.c) {
        throw new ArrayIndexOutOfBoundsException();
      }
      buffer.a[head] = null;
      // Advances the head index with wrap-around after clearing the slot.
      buffer.b = (head + 1) & buffer.d;
    }
    CircularArrayQueue cb2 = this.buffer;
    if (cb2.f()) {
      cb2.d(v);
    } else if (tupleValued || !v.isEquivalent((TimeSeriesValue) cb2.c())) {
      long otherTs = v.timestamp;
      long lastTs = ((TimeSeriesValue) cb2.c()).timestamp;
      if (otherTs >= lastTs) {
        // A value with the same timestamp as the newest replaces it, so timestamps stay unique.
        if (otherTs == lastTs) {
          // Replace the newest value.
          if (this.buffer.b == this.buffer.c) {
            throw new ArrayIndexOutOfBoundsException();
          }
          int tail = (this.buffer.c - 1) & this.buffer.d;
          this.buffer.a[tail] = null;
          this.buffer.c = tail;
          this.buffer.d(v);
        } else {
          this.buffer.d(v);
        }
      } else {
        // Older timestamps are dropped so the buffer stays ordered by time.
        logger.e().j(LogLevel.MEDIUM)
            .i("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries", "add", 121, "TimeSeries.java")
            .r("going back in time not permitted");
      }
    }
  }

  public static boolean isTupleType(int valueType) {
    return valueType == 11 || valueType == 12;
  }
}

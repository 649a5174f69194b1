package unnamed;

/** Stores recent time-series values. */
public final class TimeSeries {
  public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries");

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
      logger.atSevere().withStackTrace(StackSize.MEDIUM)
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
          "<init>", 68, "TimeSeries.java")
          .log("allowedCapacity <= 0");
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
      logger.atSevere().withStackTrace(StackSize.MEDIUM)
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
          "<init>", 74, "TimeSeries.java")
          .log("tupleLength <= 0 for tuple type %s", NetworkProbeUtil.tupleTypeName(valueType));
      tupleLength = 0;
    }
    this.tupleLength = tupleLength;
  }

  /** Gets the values whose timestamps lie within the given window, newest first. */
  public final ImmutableList getValuesWithin(
      long windowStartElapsedMillis, long windowEndElapsedMillis) {
    if (buffer.isEmpty()) {
      return ImmutableList.of();
    }
    if (windowStartElapsedMillis > windowEndElapsedMillis) {
      logger.atSevere().withStackTrace(StackSize.MEDIUM)
          .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
          "containsValuesWithin", 243, "TimeSeries.java")
          .log("windowStartElapsedMillis > windowEndElapsedMillis");
      return ImmutableList.of();
    }
    // Guards the direct head read below; the empty check above already returns first.
    if (buffer.head == buffer.tail) {
      throw new ArrayIndexOutOfBoundsException();
    }
    TimeSeriesValue first = (TimeSeriesValue) buffer.elements[buffer.head];
    // Returns early when the window misses the whole span from oldest to newest.
    if (windowEndElapsedMillis < first.timestamp
        || windowStartElapsedMillis > ((TimeSeriesValue) buffer.getLast()).timestamp) {
      return ImmutableList.of();
    }

    ImmutableList.Builder builder = ImmutableList.builder();
    // Walks newest to oldest and stops at the first value older than the window, which relies on
    // add keeping timestamps non-decreasing.
    for (int i = buffer.size() - 1; i >= 0; --i) {
      TimeSeriesValue v = (TimeSeriesValue) buffer.get(i);
      if (v.timestamp <= windowEndElapsedMillis) {
        if (v.timestamp < windowStartElapsedMillis) {
          break;
        }
        builder.add(v);
      }
    }
    ImmutableList result = builder.build();
    return result;
  }

  /** Adds a value, evicting the oldest one when the capacity is reached. */
  public final void add(TimeSeriesValue v) {
    // A tuple whose length differs from the configured length is logged and dropped.
    if (v instanceof TupleValue) {
      TupleValue tupleValue = v.asTuple();
      int tl = tupleLength;
      if (tl <= 0) {
        logger.atSevere().withStackTrace(StackSize.MEDIUM)
            .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
            "checkTupleLength", 138, "TimeSeries.java")
            .log("tupleLength <= 0 for tuple type %s", NetworkProbeUtil.tupleTypeName(valueType));
        return;
      }
      int size = ((RegularImmutableList) tupleValue.tuple).size;
      if (size != tl) {
        logger.atSevere().withStackTrace(StackSize.MEDIUM)
            .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries",
            "checkTupleLength", 143, "TimeSeries.java")
            .log("Tuple of type %s contains wrong number of elements", NetworkProbeUtil.tupleTypeName(valueType));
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
    // At capacity the oldest value is evicted before appending; a zero capacity drops the new
    // value instead.
    boolean grows = cb.isEmpty()
        || ((tupleValued || !v.isEquivalent((TimeSeriesValue) cb.getLast()))
            && v.timestamp > ((TimeSeriesValue) cb.getLast()).timestamp);
    if (cb.size() == capacity && grows) {
      if (capacity == 0) {
        return;
      }
      // Only evictions of values never marked dirty are counted.
      if (!((TimeSeriesValue) buffer.get(0)).dirty) {
        ++evictedCount;
      }
      // Remove the oldest value.
      int head = buffer.head;
      if (head == buffer.tail) {
        throw new ArrayIndexOutOfBoundsException();
      }
      buffer.elements[head] = null;
      // Advances the head index with wrap-around after clearing the slot.
      buffer.head = (head + 1) & buffer.capacityBitmask;
    }
    CircularArrayQueue cb2 = this.buffer;
    if (cb2.isEmpty()) {
      cb2.addLast(v);
    } else if (tupleValued || !v.isEquivalent((TimeSeriesValue) cb2.getLast())) {
      long otherTs = v.timestamp;
      long lastTs = ((TimeSeriesValue) cb2.getLast()).timestamp;
      if (otherTs >= lastTs) {
        // A value with the same timestamp as the newest replaces it, so timestamps stay unique.
        if (otherTs == lastTs) {
          // Replace the newest value.
          if (this.buffer.head == this.buffer.tail) {
            throw new ArrayIndexOutOfBoundsException();
          }
          int tail = (this.buffer.tail - 1) & this.buffer.capacityBitmask;
          this.buffer.elements[tail] = null;
          this.buffer.tail = tail;
          this.buffer.addLast(v);
        } else {
          this.buffer.addLast(v);
        }
      } else {
        // Older timestamps are dropped so the buffer stays ordered by time.
        logger.atSevere().withStackTrace(StackSize.MEDIUM)
            .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/bridge/storage/timeseries/TimeSeries", "add", 121, "TimeSeries.java")
            .log("going back in time not permitted");
      }
    }
  }

  public static boolean isTupleType(int valueType) {
    return valueType == 11 || valueType == 12;
  }
}

/*
 * Checks one data-plane signal of one network type over a recent time window against a threshold.
 * matches looks up the Measurement, asks the DataPlaneSignals sink to fill the reused SignalSample
 * or return a throughput value for the window, then compares a hit or miss ratio, or a count,
 * against the threshold through Comparisons.compareWithOperator. The counter and lastValue persist
 * between calls, so each call overwrites what the previous one left.
 */
package unnamed;

public final class DataplaneCondition implements Condition {
  private SignalSample counter;
  private final DataPlaneRange spec;
  private final NetworkType2 signalType;
  private final int sampleCount;
  private final int maxValue;
  private long lastValue;
  private final boolean defaultResult;

  public DataplaneCondition(DataPlaneRange spec, NetworkType2 signalType, int sampleCount, boolean defaultResult) {
    this.spec = spec;
    this.signalType = signalType;
    this.sampleCount = sampleCount;
    int count = spec.sampleCount;
      // A spec sample count of 0 means no upper limit, so the total < maxValue gate in the ratio
      // check can never reject.
      maxValue = count == 0 ? Integer.MAX_VALUE : count;
    counter = new SignalSample();
    this.defaultResult = defaultResult;
  }


  public DataplaneCondition(Condition2 cond) {
    this((cond.conditionType == 5)? (DataPlaneRange) cond.condition : DataPlaneRange.DEFAULT_INSTANCE, (NetworkType2.fromNumber(cond.conditionCaseNumber) == null)? NetworkType2.UNRECOGNIZED : NetworkType2.fromNumber(cond.conditionCaseNumber), (EnumNumbers.normalize(cond.threshold) == 0) ? 1 : EnumNumbers.normalize(cond.threshold), cond.negated);
    // Java requires the delegating this() call first, so this check runs only after construction;
    // DEFAULT_INSTANCE keeps the cast from failing before the check can report a wrong condition
    // type. A zero threshold is normalized to 1.
    FlagPreconditions.check(cond.conditionType == 5, "Missing DataplaneSignalCondition");
  }

  @Override
  public final boolean matches(ConditionContext context) {
    Measurement measurement = context.findState(signalType);
    if (measurement == null)
      return defaultResult;
    // A measurement that exists but is inactive or has a status other than 3 never matches, even
    // when defaultResult is true.
    if (!measurement.isActive() || measurement.status != 3) {
      return false;
    }
    long now = context.lastUpdateMillis;
    // Example: now 10000, interval 3000 and lastSeenMillis 8000 give a window of 8000 to 10000, so
    // the window never starts before lastSeenMillis.
    long windowStart = Math.max(now - spec.sampleIntervalMillis, measurement.lastSeenMillis);
    DataPlaneSignals signals = context.sink;
    int sample = EnumNumbers.normalize(spec.lowerBound);
    if (sample == 0) {
      sample = 1;
    }
    // Types 3 to 7 fill counter; type 8 only sets lastValue and leaves counter as it was. Any
    // other type is logged and counter is reset.
    switch (sample - 2) {
      case 1: signals.fillDnsRequests(windowStart, now, counter); break;
      case 2: signals.fillSynRequests(windowStart, now, counter); break;
      case 3: signals.fillUplinkNonSeq(windowStart, now, counter); break;
      case 4: signals.fillDownlinkNonSeq(windowStart, now, counter); break;
      case 5: signals.fillPacketLoss(windowStart, now, counter); break;
      case 6: lastValue = signals.throughput(windowStart, now); break;
      default:
        Object[] args = new Object[1];
        String switchResult;
        switch (sample) {
          case 8: switchResult = "DOWNLINK_THROUGHPUT"; break;
          case 7: switchResult = "DOWNLINK_PACKET_LOSS"; break;
          case 6: switchResult = "TCP_DOWNLINK_NON_SEQ_PACKETS"; break;
          case 5: switchResult = "TCP_UPLINK_NON_SEQ_PACKETS"; break;
          case 4: switchResult = "SYN_REQUESTS"; break;
          case 3: switchResult = "DNS_REQUESTS"; break;
          case 2: switchResult = "DATA_PLANE_SIGNAL_TYPE_UNKNOWN"; break;
          default: switchResult = "UNRECOGNIZED";
        } args[0] = switchResult;
        GcsLog.logTrace("Unknown DataplaneSignalConditionType %s", args);
        counter.reset();
    }

    // a ratio threshold is checked against the counter, a count threshold against the last value
    float secondaryThreshold = (spec.valueCase == 3)? ((Float) spec.value).floatValue() : 0f;
    boolean ratioBased;
    float measured;
    float threshold;
    long maxCount = 0L;
    if (secondaryThreshold > 0f) {
      ratioBased = true;
      threshold = secondaryThreshold;
      measured = counter.missRatio();
    }
    else {
      float primaryThreshold = (spec.valueCase == 2)? ((Float) spec.value).floatValue() : 0f;
      if (primaryThreshold > 0f) {
        ratioBased = true;
        threshold = primaryThreshold;
        measured = counter.hitRatio();
    }
    else {
        // Value case 3 wins over 2 and 2 over 7; when none holds a positive threshold the
        // condition fails.
        if (spec.valueCase != 7 || ((Integer) spec.value).intValue() <= 0) {
          GcsLog.logTrace("No non-zero threshold found");
          return false;
        }
        ratioBased = false;
        threshold = 0f;
        measured = 0f;
        maxCount = ((Integer) spec.value).intValue();
    }
    }

    // The ratio path also needs the sample total within [spec.upperBound, maxValue); for example
    // upperBound 10 with a total of 12 passes.
    return ratioBased
        ? (Comparisons.compareWithOperator(measured, threshold, sampleCount) && counter.getTotal() >= spec.upperBound &&
        counter.getTotal() < maxValue)
        : Comparisons.compareWithOperator(lastValue, maxCount, sampleCount);
  }
}

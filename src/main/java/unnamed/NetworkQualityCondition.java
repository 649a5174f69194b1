/*
 * Decides a network-quality rule for one network type from a recent latency signal on its
 * Measurement. When no fresh signal exists, it may ask the measurement's handler to run a quality
 * test, once the cooldown has passed and every check holds, and meanwhile answers with the rule's
 * negated flag. With a fresh signal it returns the rule's flag value if set, or compares downlink
 * bandwidth or latency against the rule's limit.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import j$.time.Duration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkQualityCondition implements Condition {
  public final Condition2 condition;
  private final List checks;

  public NetworkQualityCondition(Condition2 condition) {
    FlagPreconditions.check(condition.conditionType == 10, "Missing NetworkQualityCondition");
    this.condition = condition;
    List preconditions = (condition.conditionType == 10? (Rule) condition.condition : Rule.DEFAULT_INSTANCE).items;
    List list = new ArrayList();
    // The NetworkQualityCheck built on this condition comes first, ahead of the listed
    // preconditions.
    list.add(new NetworkQualityCheck(this, 2));
    for (Condition2 item : (List<Condition2>) preconditions) {
      Object conditionObj;
        switch (ConditionCase.forNumber(item.conditionType).ordinal()) {
      case 0: conditionObj = new NetworkCondition(item, 0); break;
      case 4: conditionObj = new NetworkCondition(item, 2, (char[]) null); break;
      // Unsupported precondition types are logged and replaced by NetworkPredicate.ALWAYS_MATCH
      // instead of failing construction.
      default:
        GcsLog.logTrace("Unsupported run_network_quality_test_preconditions %s", ConditionCase.forNumber(item.conditionType));
        conditionObj = NetworkPredicate.ALWAYS_MATCH;
    }
      list.add(conditionObj);
    }

    this.checks = list;
  }

  @Override
  public final boolean matches(ConditionContext context) {
    NetworkType2 networkType = NetworkType2.fromNumber(condition.conditionCaseNumber);
    Measurement measurement = context.findState(networkType == null ? NetworkType2.UNRECOGNIZED : networkType);
    // A missing measurement answers with the condition's negated flag, not the rule's.
    if (measurement == null)
      return condition.negated;
    LatencySignal latencySignal = null;
    if (measurement.latencySignal != null) {
      Flags.checkInitialized();
      // Example: a flag of 30 seconds accepts a signal taken under 30000 ms ago on the
      // elapsed-realtime clock; an older one is treated as absent.
      if (SystemClock.elapsedRealtime() - measurement.latencySignal.timestamp
          < Duration.ofSeconds(((Integer) ConstantsFlags.latencySignalMaxAgeSeconds.get()).intValue()).toMillis()) {
        latencySignal = measurement.latencySignal;
      }
    }
    if (latencySignal == null) {
      if (!measurement.qualityTestRunning) {
        // A lastTestMillis of 0 skips the cooldown; unlike the signal age, the cooldown flag is
        // compared as milliseconds without conversion.
        if (measurement.lastTestMillis != 0L) {
          Flags.checkInitialized();
          if (SystemClock.elapsedRealtime() - measurement.lastTestMillis < ((Integer) ConstantsFlags.qualityTestCooldownMillis.get()).intValue()) {
            return (condition.conditionType == 10? (Rule) condition.condition : Rule.DEFAULT_INSTANCE).negated;
          }
        }
        if (measurement.testEligible && !measurement.isRestricted()) {
          // request a quality test only when every precondition holds
          Iterator iterator = checks.iterator();
          boolean allMatch = true;
          while (iterator.hasNext()) {
            if (!((Condition) iterator.next()).matches(context)) {
              allMatch = false;
              break;
            }
          }
          if (allMatch) {
            Network network = measurement.network;
            // Message 33 carries the network to the environment's handler; this call still returns
            // the rule's negated flag.
            measurement.env.handler.obtainMessage(33, network).sendToTarget();
          }
        }
      }

      return (condition.conditionType == 10? (Rule) condition.condition : Rule.DEFAULT_INSTANCE).negated;
    }
    Rule rule = condition.conditionType == 10? (Rule) condition.condition : Rule.DEFAULT_INSTANCE;
    // With bit 0 of bitField0 set, the flag's value replaces the metric comparison; a null flag
    // reads EnabledFlag.DEFAULT_INSTANCE.
    if ((rule.bitField0 & 1) != 0) {
      EnabledFlag flag = rule.flag;
      return (flag == null ? EnabledFlag.DEFAULT_INSTANCE : flag).enabled;
    }
    switch (MetricType.forNumber(rule.typeCaseNumber).ordinal()) {
      case 0: {
        Long bandwidth = latencySignal.getDownlinkBandwidthKbps();
        // The limit is read only when the value case is 2, else it is 0; an operator of 0 is
        // normalized to 1.
        int limit = rule.typeCaseNumber == 2 ? ((Integer) rule.value).intValue() : 0;
        Long limitValue = (long) limit;
        int operator = EnumNumbers.normalize(condition.threshold);
        return Comparisons.compareWithOperator(bandwidth, limitValue, operator != 0 ? operator : 1);
      }
      case 1: {
        Long latency = latencySignal.getLatencyMillis();
        int limit = rule.typeCaseNumber == 3 ? ((Integer) rule.value).intValue() : 0;
        Long limitValue = (long) limit;
        int operator = EnumNumbers.normalize(condition.threshold);
        return Comparisons.compareWithOperator(latency, limitValue, operator != 0 ? operator : 1);
      }
      default:
        GcsLog.logError("No metric found for type %s", MetricType.forNumber(rule.typeCaseNumber));
        return false;
    }
  }
}

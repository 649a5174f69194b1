/*
 * Builds two DataplaneCondition instances from a ConditionPair, each of which must itself pass the
 * type-5 check, and matches only when both match.
 */
package unnamed;

/** A condition that consists of one packet loss and one throughput condition. */
public final class PacketLossThroughputCondition implements Condition {
  private final DataplaneCondition throughputCondition;
  private final DataplaneCondition lossCondition;

  public PacketLossThroughputCondition(Condition2 condition) {
    FlagPreconditions.check(condition.conditionType == 8, "Missing PacketLossThroughputCondition");
    // Bits 0 and 1 of bitField0 must be set for the first and second conditions; masking with 1
    // makes the == 1 test the same as != 0.
    FlagPreconditions.check((((condition.conditionType == 8)? (ConditionPair) condition.condition : ConditionPair.DEFAULT_INSTANCE).bitField0 & 0x00000001) == 1, "Missing packet loss condition for PacketLossThroughputCondition");
    FlagPreconditions.check(
            ((condition.conditionType == 8
              ? (ConditionPair) condition.condition : ConditionPair.DEFAULT_INSTANCE).bitField0 & 0x00000002) != 0, "Missing throughput condition for PacketLossThroughputCondition");
          lossCondition = new DataplaneCondition((condition.conditionType == 8? (ConditionPair) condition.condition : ConditionPair.DEFAULT_INSTANCE).first == null? Condition2.DEFAULT_INSTANCE : (condition.conditionType == 8? (ConditionPair) condition.condition : ConditionPair.DEFAULT_INSTANCE).first);
    throughputCondition = new DataplaneCondition((condition.conditionType == 8? (ConditionPair) condition.condition : ConditionPair.DEFAULT_INSTANCE).second == null? Condition2.DEFAULT_INSTANCE : (condition.conditionType == 8? (ConditionPair) condition.condition : ConditionPair.DEFAULT_INSTANCE).second);
  }

  @Override
  public final boolean matches(ConditionContext context) {
    // The && short-circuits, so when the loss condition fails the throughput condition is not
    // evaluated and its window is not read from the sink.
    return lossCondition.matches(context) && throughputCondition.matches(context);
  }
}

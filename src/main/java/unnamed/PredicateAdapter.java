/*
 * Adapts a target object into a Condition chosen by kind. Kinds 0 and 1 test whether the target
 * EventQueue's network measurement is disconnected or connected. Every other kind looks up the
 * context measurement for the NetworkQualityCondition's network type.
 */
package unnamed;

public final class PredicateAdapter implements Condition {
  private final int kind;
  public final Object target;

  @Override
  public final boolean matches(ConditionContext conditionContext) {
    switch (this.kind) {
      case 0:
        EventQueue queue = (EventQueue) this.target;
        return !((Measurement) queue.network).isConnected();
      case 1:
        EventQueue eventQueue = (EventQueue) this.target;
        return ((Measurement) eventQueue.network).isConnected();
      default:
        NetworkQualityCondition qualityCondition = (NetworkQualityCondition) this.target;
        // An unknown case number maps to UNRECOGNIZED, and a missing measurement counts as not
        // matched.
        NetworkType2 networkType = NetworkType2.fromNumber(qualityCondition.condition.conditionCaseNumber);
        if (networkType == null) {
          networkType = NetworkType2.UNRECOGNIZED;
        }

        Measurement measurement = conditionContext.findState(networkType);
        return measurement == null ? false : measurement.isConnected();
    }
  }
  // Constructor:
  public PredicateAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}

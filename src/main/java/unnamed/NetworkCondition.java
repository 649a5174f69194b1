/*
 * Evaluates one network condition against the current ConditionContext, with kind choosing the
 * test. Kind 0 maps the measurement's signal through a function and falls back to a supplier when
 * there is no signal. Kind 1 compares downstream bandwidth with a threshold. Any other kind
 * compares the context's changed flag with a toggle. Each constructor requires the condition type
 * its message names (3, 4 or 7) and fails through Checks.checkArgument otherwise.
 */
package unnamed;

public final class NetworkCondition implements Condition {
  private final int kind;
  public final Condition2 condition;

  @Override // unnamed.Condition
  public final boolean matches(ConditionContext conditionContext) {
    int fallbackOperator = 1;
    switch (kind) {
      case 0:  {
        NetworkType2 networkType = NetworkType2.fromNumber(condition.conditionCaseNumber);
        // An unknown condition number maps to UNRECOGNIZED before the lookup; when there is no
        // measurement for that network type, every kind returns the condition's negated flag.
        Measurement measurement = conditionContext.findState(networkType == null ? NetworkType2.UNRECOGNIZED : networkType);
        if (measurement == null) {
          return condition.negated;
        }
        return ((Boolean) measurement.getSignal().map(new SwitchingFunction(this, 1)).orElseGet(new DelegatingSupplier(this, 1))).booleanValue();
      }
      case 1:  {
        NetworkType2 networkType = NetworkType2.fromNumber(condition.conditionCaseNumber);
        Measurement measurement = conditionContext.findState(networkType == null ? NetworkType2.UNRECOGNIZED : networkType);
        if (measurement == null) {
          return condition.negated;
        }
        // The threshold is read from the condition only when its type is 4, and from the default
        // instance otherwise.
        Integer threshold = (condition.conditionType == 4 ? (ThresholdCondition) condition.condition : ThresholdCondition.DEFAULT_INSTANCE).thresholdKbps;
        int operator = ProtoEnum.operatorForNumber(condition.threshold);
        // An operator number that maps to 0 falls back to 1, which compareWithOperator treats as
        // an unknown operator, so the result is false.
        return NetworkUtils.compareWithOperator(measurement.downstreamKbps, threshold, operator != 0 ? operator : fallbackOperator);
      }
      default:  {
        NetworkType2 networkType = NetworkType2.fromNumber(condition.conditionCaseNumber);
        Measurement measurement = conditionContext.findState(networkType == null ? NetworkType2.UNRECOGNIZED : networkType);
        if (measurement == null) {
          return condition.negated;
        }
        boolean z;
        if (conditionContext.changed == (condition.conditionType == 7 ? (ToggleFlag) condition.condition : ToggleFlag.DEFAULT_INSTANCE).enabled) {
          z = true;
        } else {
          z = false;
        }
        return z;
      }
    }
  }

  public NetworkCondition(Condition2 condition2, int i) {
    kind = i;
    Checks.checkArgument(condition2.conditionType == 3, "Missing RssiCondition");
    condition = condition2;
  }

  public NetworkCondition(Condition2 condition2, int i, byte[] bArr) {
    kind = i;
    Checks.checkArgument(condition2.conditionType == 4, "Missing DownstreamBandwidthCondition");
    condition = condition2;
  }

  public NetworkCondition(Condition2 condition2, int i, char[] cArr) {
    kind = i;
    Checks.checkArgument(condition2.conditionType == 7, "Missing ScreenStateCondition");
    condition = condition2;
  }
}

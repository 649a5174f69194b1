package unnamed;

public final class NetworkCondition implements Condition {
  private final int kind;
  public final Condition2 condition;

  @Override // unnamed.Condition
  public final boolean matches(ConditionContext conditionContext) {
    // Used when the proto operator maps to 0, so an unset operator compares with operator 1
    // (equality in compareWithOperator).
    int fallbackOperator = 1;
    switch (kind) {
      case 0:  {
        NetworkType networkType = NetworkType.forNumber(condition.networkType);
        Measurement measurement = conditionContext.findState(networkType == null ? NetworkType.UNRECOGNIZED : networkType);
        // With no measurement for the network type, the result is the negation flag itself, so a
        // negated condition holds when nothing is known.
        if (measurement == null) {
          return condition.negated;
        }
        return ((Boolean) measurement.getRssi().map(new SwitchingFunction(this, 1)).orElseGet(new DelegatingSupplier(this, 1))).booleanValue();
      }
      case 1:  {
        NetworkType networkType = NetworkType.forNumber(condition.networkType);
        Measurement measurement = conditionContext.findState(networkType == null ? NetworkType.UNRECOGNIZED : networkType);
        if (measurement == null) {
          return condition.negated;
        }
        // Reads the threshold only when the oneof holds case 4; otherwise the default instance's
        // threshold is used.
        Integer threshold = (condition.conditionCase == 4 ? (ThresholdCondition) condition.conditionValue : ThresholdCondition.DEFAULT_INSTANCE).thresholdKbps_;
        int operator = ProtoEnum.operatorForNumber(condition.operator);
        return NetworkUtils.compareWithOperator(measurement.downstreamKbps, threshold, operator != 0 ? operator : fallbackOperator);
      }
      default:  {
        NetworkType networkType = NetworkType.forNumber(condition.networkType);
        Measurement measurement = conditionContext.findState(networkType == null ? NetworkType.UNRECOGNIZED : networkType);
        if (measurement == null) {
          return condition.negated;
        }
        boolean z;
        // True exactly when the context's changed flag equals the configured enabled value.
        if (conditionContext.changed == (condition.conditionCase == 7 ? (ToggleFlag) condition.conditionValue : ToggleFlag.DEFAULT_INSTANCE).enabled_) {
          z = true;
        } else {
          z = false;
        }
        return z;
      }
    }
  }

  /**
   * Each constructor checks that the oneof case matches its condition type; the ignored array
   * parameter only tells the overloads apart.
   */
  public NetworkCondition(Condition2 condition2, int i) {
    kind = i;
    Checks.checkArgument(condition2.conditionCase == 3, "Missing RssiCondition");
    condition = condition2;
  }

  public NetworkCondition(Condition2 condition2, int i, byte[] bArr) {
    kind = i;
    Checks.checkArgument(condition2.conditionCase == 4, "Missing DownstreamBandwidthCondition");
    condition = condition2;
  }

  public NetworkCondition(Condition2 condition2, int i, char[] cArr) {
    kind = i;
    Checks.checkArgument(condition2.conditionCase == 7, "Missing ScreenStateCondition");
    condition = condition2;
  }
}

/*
 * A Function whose behaviour is chosen by kind. Kind 0 tests whether a bridge request carries a
 * given callback. Kind 1 compares a lag value with a network condition's lower bound. Any other
 * kind returns a copy of a LabelRecord with its label set to the operand.
 */
package unnamed;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class SwitchingFunction implements Function {
  private final int kind;
  public final Object operand;

  public SwitchingFunction(Object p, int n) {
    this.kind = n;
    this.operand = p;
  }

  /**
   * The result is the same default composition for every kind.
   */
  public final Function andThen(Function function) {
    switch (this.kind) {
      case 0:
        return Function$_CC.$default$andThen(this, function);
      case 1:
        return Function$_CC.$default$andThen(this, function);
      default:
        return Function$_CC.$default$andThen(this, function);
    }
  }

  @Override
  public final Object apply(Object input) {
    switch (this.kind) {
      default: {
        // The input record is copied into a builder and only the copy is changed, so the input
        // stays as it was.
        LabelRecord record = (LabelRecord) input;
        MessageBuilder builder = LabelRecord.DEFAULT_INSTANCE.createBuilderFrom(record);
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        Object operand = this.operand;
        LabelRecord updated = (LabelRecord) builder.instance;
        // Throws NullPointerException when the operand is null, before the label is set; bit 0x10
        // marks the label as present.
        operand.getClass();
        updated.bitField0_ |= 0x10;
        updated.label_ = (String) operand;
        return (LabelRecord) builder.build();
      }
      case 0: {
        // This is a reference comparison: only the very same callback object yields true.
        return ((EnableBridgeArgs) input).callback == this.operand;
      }
      case 1: {
        Integer sunspotLagMillis = (Integer) input;
        NetworkCondition condition = (NetworkCondition) this.operand;
        Condition2 proto = condition.condition;
        // When the condition does not hold a BoundedFlag (conditionType is not 3), the default
        // instance's lower bound is used.
        Integer bound = (proto.conditionType == 3 ? (BoundedFlag) proto.condition : BoundedFlag.DEFAULT_INSTANCE).lowerBound;
        // An operator of 0 is replaced by 1 before comparing, so the lag is never compared with
        // operator 0.
        int j = ProtoEnum.toOperator(condition.condition.threshold);
        if (j == 0) {
          j = 1;
        }
        return NetworkUtils.compareWithOperator(sunspotLagMillis, bound, j);
      }
    }
  }

  /**
   * Composition likewise ignores kind.
   */
  public final Function compose(Function function) {
    switch (this.kind) {
      case 0:
        return Function$_CC.$default$compose(this, function);
      case 1:
        return Function$_CC.$default$compose(this, function);
      default:
        return Function$_CC.$default$compose(this, function);
    }
  }
}

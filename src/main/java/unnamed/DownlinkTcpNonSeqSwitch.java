/*
 * Combines a primary DataplaneCondition built from the rule set's rssiCondition with one secondary
 * per listed range; all share the network type, operator and negated flag of the source
 * Condition2. With no items the result is simply the primary's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A condition made of a primary dataplane condition and further dataplane conditions that must all fail. */
public final class DownlinkTcpNonSeqSwitch implements Condition {
  private final boolean fallbackAllowed;
  private final List secondaries;
  private final NetworkType2 signalType;
  private final DataplaneCondition primary;

  public DownlinkTcpNonSeqSwitch(Condition2 cond) {
    FlagPreconditions.check(cond.conditionType == 6, "Missing DownlinkTcpNonSeqSwitchCondition");
    // Bit 0 of the rule set's bitField0 must be set; a null rssiCondition still falls back to
    // DataPlaneRange.DEFAULT_INSTANCE below.
    FlagPreconditions.check((((cond.conditionType == 6)? (RssiRuleSet) cond.condition : RssiRuleSet.DEFAULT_INSTANCE).bitField0 & 0x00000001) == 1, "Missing switch condition for DownlinkTcpNonSeqSwitchCondition");
    DataPlaneRange switchRange = ((cond.conditionType == 6)? (RssiRuleSet) cond.condition : RssiRuleSet.DEFAULT_INSTANCE).rssiCondition;
      primary = new DataplaneCondition(switchRange == null ? DataPlaneRange.DEFAULT_INSTANCE : switchRange, (NetworkType2.fromNumber(cond.conditionCaseNumber) == null)? NetworkType2.UNRECOGNIZED : NetworkType2.fromNumber(cond.conditionCaseNumber), (EnumNumbers.normalize(cond.threshold) == 0)? 1 : EnumNumbers.normalize(cond.threshold), cond.negated);
      List list = new ArrayList();

    for (DataPlaneRange range : (Iterable<DataPlaneRange>) ((cond.conditionType == 6)? (RssiRuleSet) cond.condition : RssiRuleSet.DEFAULT_INSTANCE).items) {
      list.add(new DataplaneCondition(range, (NetworkType2.fromNumber(cond.conditionCaseNumber) == null)? NetworkType2.UNRECOGNIZED : NetworkType2.fromNumber(cond.conditionCaseNumber), (EnumNumbers.normalize(cond.threshold) == 0)? 1 : EnumNumbers.normalize(cond.threshold), cond.negated));
    }

    secondaries = list;
    signalType = (NetworkType2.fromNumber(cond.conditionCaseNumber) == null)? NetworkType2.UNRECOGNIZED : NetworkType2.fromNumber(cond.conditionCaseNumber);
    fallbackAllowed = cond.negated;
  }

  @Override
  public final boolean matches(ConditionContext context) {
    // Without a measurement the primary would return its defaultResult, which equals negated, so
    // this returns true early and skips the secondaries; with negated false the primary returns
    // false.
    if (context.findState(signalType) == null && fallbackAllowed)
        return true;
    if (primary.matches(context)) {
      Iterator iterator = secondaries.iterator();
      while (iterator.hasNext()) {
        if (((DataplaneCondition) iterator.next()).matches(context)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
}

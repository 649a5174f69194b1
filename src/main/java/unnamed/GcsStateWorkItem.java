package unnamed;

import android.content.Context;

import j$.time.Duration;

import java.util.LinkedHashSet;

public final class GcsStateWorkItem extends GcsPeriodicWorkItem {
  /**
   * Returns false, after logging a skip, when toggle reporting is off. Otherwise it fills a
   * GcsStateFlags message with the toggle interaction, Bridge readiness and stack mode, and
   * dispatches it. When the keyframe flag is on, it also sends the fuller status from
   * logBridgeStatus.
   */
  public static boolean updateGcsState(Context context) {
    if (!(Boolean) WfaFlags.reportToggleState.get()) {
      WorkItemLog.logSkipped(context, "GcsStateWorkItem");
      return false;
    }
    MessageBuilder builder = GcsStateFlags.DEFAULT_INSTANCE.createBuilder();
    boolean userInteracted = (Boolean) GcsFlags.userInteractedWithBridgeToggle.getValue();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    GcsStateFlags flags = (GcsStateFlags) builder.instance;
    // Presence bits are 0x80 for userInteracted, 0x40 for bridgeReady and 0x20 for
    // stackModeEnabled, each set with its field.
    flags.presenceBits |= 0x80;
    flags.userInteracted = userInteracted;
    boolean bridgeReady = BridgeUtil.isBridgeReady(context);
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    GcsStateFlags readyFlags = (GcsStateFlags) builder.instance;
    readyFlags.presenceBits |= 0x40;
    readyFlags.bridgeReady = bridgeReady;
    boolean stackModeEnabled = BridgeUtil.isStackModeEnabled();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    GcsStateFlags stackFlags = (GcsStateFlags) builder.instance;
    stackFlags.presenceBits |= 0x20;
    stackFlags.stackModeEnabled = stackModeEnabled;
    BridgeSetupTask.dispatchFlags(context, (GcsStateFlags) builder.build());
    if ((Boolean) WfaFlags.reportKeyframe.get()) {
      BridgeController.logBridgeStatus(context);
    }
    return true;
  }

  @Override
  public final String getWorkItemName() {
    return "GcsStateWorkItem";
  }

  @Override
  public final Constraints getConstraints() {
    return ConstraintsFactory.create(false, new LinkedHashSet<>(), 1);
  }

  @Override
  protected final PeriodicPolicy getPolicy() {
    return PeriodicPolicy.REPLACE;
  }

  @Override
  protected final Duration getRepeatInterval() {
    // Both repeat and flex are read in hours, so flag values 24 and 6 give a daily run with a
    // six-hour flex.
    return Duration.ofHours(((Integer) WfaFlags.reportTogglePeriodHours.get()).intValue());
  }

  @Override
  protected final Duration getFlexInterval() {
    return Duration.ofHours(((Integer) WfaFlags.reportToggleFlexHours.get()).intValue());
  }

  @Override
  public final Scheduler execute(Context context) {
    // A disabled report flag gives retry rather than success.
    return updateGcsState(context) ? Scheduler.success() : Scheduler.retry();
  }
}

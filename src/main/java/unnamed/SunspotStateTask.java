/*
 * Reacts to the Sunspot-enabled flag passed as the argument. False resets a VcnServiceTask of kind
 * 1. True schedules a keyframe report when the configured default period differs from the one last
 * reported.
 */
package unnamed;

public final class SunspotStateTask extends ConditionalStateHandler {
  public SunspotStateTask() {
  }

  @Override
  public final void handleEnabled(VcnContext c, Object sunspotEnabled) {
    if (!(Boolean) sunspotEnabled) {
      new VcnServiceTask(1).reset();
      return;
    }

    Long defaultVnmKeyframePeriodSeconds = ((Long) ConnectivityFlags.defaultVnmKeyframePeriodSeconds.get());
    // For example, a default of 300 against a stored 600 schedules the report, while equal values
    // do nothing; the work is enqueued only when a scheduler instance exists.
    if (!defaultVnmKeyframePeriodSeconds.equals(GcsPrefs.reportVnmKeyframePeriodSeconds.get())) {
      WorkItemScheduler.getInstance()
          .ifPresent(WorkSchedulingConsumer.keyframeReport);
    }
  }
}

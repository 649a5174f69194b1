/*
 * Validates VCN connections as a scheduled work item. run fails on unsupported builds. It cancels
 * itself and reports success when validation is disabled. Otherwise it applies
 * ValidateConnectionFunction to the VNM holder, and falls back to the uninitializedVnm supplier
 * when there is no holder.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import java.util.Map;

public final class VcnConnectionWorkItem implements WorkItem {
  public static final FluentLogger LOG = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/service/worker/items/VcnValidateConnectionWorkItem");

  public static void cancelWorkItem() {
    // Cancels only when a scheduler instance is present; otherwise nothing happens.
    WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.cancelConsumer);
  }

  public static final void runValidationPerNetwork(Context context, Map<Network, NetworkType2> validatedNetworks, ProbeResultRecorder probeResultRecorder) {
    for (Map.Entry<Network, NetworkType2> networkInfoEntry : validatedNetworks.entrySet()) {
      Network network = networkInfoEntry.getKey();
      NetworkType2 type = networkInfoEntry.getValue();
      // Dispatch is by enum ordinal: ordinal 2 validates with callback code 5, ordinal 6 with code
      // 4, and other types are skipped. Reordering the NetworkType2 constants changes which
      // networks are validated.
      int ordinal = type.ordinal();
      switch (ordinal) {
        case 2:
          ProtoUtil.validateOnNetwork(context, network, new ResultCallback(probeResultRecorder, 5));
          break;
        default:
          switch (ordinal) {
            case 6:
              ProtoUtil.validateOnNetwork(context, network, new ResultCallback(probeResultRecorder, 4));
              break;
          }
      }
    }
  }

  @Override
  public final Scheduler run(Context context, WorkerParams params) {
    if (!BuildInfo2.isSupportedBuild()) {
      return Scheduler.failure();
    }
    if (!((Boolean) ExtraFlags.enableVcnValidation.get()).booleanValue()) {
      cancelWorkItem();
      InMemoryLogs.logWithTag("VcnValidateConnectionWorkItem", "enableVcnValidation not set. Work canceled.");
      return Scheduler.success();
    }
    return (Scheduler) VnmManagerHolder.getInstanceOptional().map(new ValidateConnectionFunction(this, context)).orElseGet(WorkItemSupplier.uninitializedVnm);
  }
}

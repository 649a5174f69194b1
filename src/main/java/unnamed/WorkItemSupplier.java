/*
 * Supplies fallback values for orElseGet-style callers through six shared instances, told apart by
 * kind. Kinds 0 and 1 log, then return a Scheduler success or a failed WorkItemResult. The other
 * kinds return an empty collection, a BridgeCallbackBase or a WormholeFcmSubscribeInput.
 */
package unnamed;

import java.util.function.Supplier;

public final class WorkItemSupplier implements Supplier {
  public static final WorkItemSupplier defaultSupplier = new WorkItemSupplier(5);
  public static final WorkItemSupplier emptySetSupplier = new WorkItemSupplier(4);
  public static final WorkItemSupplier emptyListSupplier = new WorkItemSupplier(3);
  public static final WorkItemSupplier bridgeCallbackSupplier = new WorkItemSupplier(2);
  public static final WorkItemSupplier addSuggestionFailed = new WorkItemSupplier(1);
  public static final WorkItemSupplier uninitializedVnm = new WorkItemSupplier(0);

  // Selects which value this shared instance supplies.
  private final int kind;

  @Override
  public final Object get() {
    switch (this.kind) {
      // Kind 0 cancels the VCN validation work item before returning success.
      case 0:
        InMemoryLogs.logWithTag("VcnValidateConnectionWorkItem", "VirtualNetworkManager not initialized. Skip running.");
        VcnConnectionWorkItem.cancelWorkItem();
        return Scheduler.success();
      case 1:
        Hs2ProvisionWorkItem.logger.atSevere().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProvisionWorkItem", "lambda$addSuggestion$3", 402, "Hs2ProvisionWorkItem.java").log("Add suggestions failed, VNM is not initialized");
        // The failure carries UNABLE_TO_ADD_HS2_SUGGESTIONS as its result code.
        return WorkItemResult.withReason(Scheduler.failure(), ResultCode.UNABLE_TO_ADD_HS2_SUGGESTIONS);
      case 2:
        return new BridgeCallbackBase();
      case 3:
        return ImmutableList.of();
      case 4:
        return ImmutableSet.of();
      // Covers kind 5, used by defaultSupplier.
      default:
        return new WormholeFcmSubscribeInput((char[]) null);
    }
  }

  private WorkItemSupplier(int kind) {
    this.kind = kind;
  }
}

/*
 * Supplies one of three values chosen by the type code, reading the owner object as that code
 * requires; an owner of the wrong class for its code throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.function.Supplier;

public final class DelegatingSupplier implements Supplier {
  private final int type;
  final public Object owner;

  public DelegatingSupplier(Object owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final Object get() {
    switch (this.type) {
      case 0:
        // Type 0 logs, resets the owner task and returns a success result without doing the work.
        InMemoryLogs.logWithTag(
            "ReportVnmKeyframePeriodicWorkItem",
            "VirtualNetworkManager not initialized. Skip running.");
        ((VcnServiceTask) this.owner).reset();
        return Scheduler.success();
      case 1:
        Condition2 condition = ((NetworkCondition) this.owner).condition;
        // Type 1 uses the condition's own flag only when its type is 3, otherwise the default
        // flag, and returns the boxed inclusive value.
        return (condition.conditionType == 3 ? (BoundedFlag) condition.condition : BoundedFlag.DEFAULT_INSTANCE)
                .inclusive;
      default:
        // Any other type code looks up a cellular network from the owner context.
        return VcnConfigDownload.findCellularNetwork((Context) this.owner);
    }
  }
}

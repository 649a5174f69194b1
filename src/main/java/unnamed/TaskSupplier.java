/*
 * Runs one of two deferred calls chosen by caseId. Case 0 performs a user standing fetch and logs
 * its result code as an event. Any other id sends a tunnel state through an UpdateBondingTask and
 * returns null.
 */
package unnamed;

import android.content.Context;

/** Supplier that runs one of two tasks, chosen by the case id. */
public final class TaskSupplier implements UncheckedCallable {

  private final int caseId;
  public final Object secondary;
  public final Object primary;

  @Override
  public Object call() {
    switch (caseId) {
      case 0: {
        Context context = (Context) this.secondary;
        WorkItemResult result = ((FetchUserStandingWorkItem) this.primary).fetchUserStanding(context);

        // record the event
        ResultCode message = result.getRpcEventResult();
        MessageBuilder configRecord = ConfigRecord2.DEFAULT_INSTANCE.createBuilder();
        // Each field write first makes the builder's instance mutable, then sets the field and its
        // presence bit in bitField0: 1 for retries, 2 for timeoutMs.
        if (!configRecord.instance.isMutable()) {
          configRecord.copyOnWrite();
        }
        ConfigRecord2 r = (ConfigRecord2) configRecord.instance;
        r.retries = ProtoEnum.numberOf(10);
        r.bitField0 |= 1;
        if (!configRecord.instance.isMutable()) {
          configRecord.copyOnWrite();
        }
        r = (ConfigRecord2) configRecord.instance;
        // The ResultCode's number is stored in the timeoutMs field.
        r.timeoutMs = message.getNumber();
        r.bitField0 |= 2;
        BridgeSetupTask.logEvent(context, (ConfigRecord2) configRecord.build());

        // Only the Scheduler part is returned; the ResultCode ends up only in the logged event.
        return result.workItemResult;
      }
      default: {
        ((UpdateBondingTask) this.secondary).sendRequest((TunnelState) this.primary);
        return null;
      }
    }
  }

  /**
   * primary and secondary swap roles between the constructors, so each must be paired with the
   * matching case id.
   */
  public TaskSupplier(UpdateBondingTask handler, TunnelState message, int caseId) {
    this.caseId = caseId;
    this.secondary = handler;
    this.primary = message;
  }

  public TaskSupplier(FetchUserStandingWorkItem workItem, Context context, int caseId) {
    this.caseId = caseId;
    this.primary = workItem;
    this.secondary = context;
  }
}

/*
 * Routes a future's outcome by kind: kind 0 logs the number of removed suggestions and counts any
 * removal, while other kinds only log.
 */
package unnamed;

import java.util.Collection;

/**
 * The end of an asynchronous request: kind 0 is the removal of Passpoint suggestions for a VNM
 * state (the result lists the removed configs); other kinds are a work status query whose result
 * only is logged.
 */
public final class ResultCallback4 implements FutureCallback {
  private final Object owner;
  private final int kind;

  public ResultCallback4(Object owner, int kind) {
    this.owner = owner;
    this.kind = kind;
  }

  @Override
  public void onSuccess(Object result) {
    if (kind == 0) {
      // A result that is not a Collection counts as zero removals, so the counter is left alone.
      int removed = result instanceof Collection ? ((Collection) result).size() : 0;
      InMemoryLogs.logWithTag("RemoveHs2Suggestions", "Removed %d suggestions", removed);
      if (removed > 0) {
        // Reached only with at least one removal, and the owner must then be a VcnContext or the
        // cast throws.
        ClearcutTracker.getInstance(((VcnContext) owner).context).incrementCounter("PASSPOINT_SUGGESTIONS_REMOVED");
      }
    } else {
      InMemoryLogs.logWithTag("WorkInfo", "Work status: %s", result);
    }
  }

  @Override
  public void onFailure(Throwable throwable) {
    if (kind == 0) {
      // String.valueOf turns a null message into the text "null".
      InMemoryLogs.logWithTag("RemoveHs2Suggestions", "Removing suggestions failed: %s", String.valueOf(throwable.getMessage()));
    } else {
      GcsLog.logWarningWithThrowable(throwable, "Work status query failed");
    }
  }
}

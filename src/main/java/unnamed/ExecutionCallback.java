/*
 * One-method callback that receives the WorkId of the run that ended.
 */
package unnamed;

/** Told by the {@link WorkProcessor} when a run has ended and whether the work must run again. */
public interface ExecutionCallback {
  void onExecuted(WorkId workId, boolean needsReschedule);
}

/*
 * Packages a processor and a work id as a Runnable, so the start of that stored request can be
 * posted to the task thread and carried out there through MultiTaskRunnable.
 */
package unnamed;

/** Starts one stored request on a {@link WorkProcessor} (run on the work manager's task thread). */
public final class WorkStartTask implements Runnable {
  public final WorkProcessor processor;
  public final WorkId workId;

  public WorkStartTask(WorkProcessor processor, WorkId workId) {
    this.processor = processor;
    this.workId = workId;
  }

  @Override
  public void run() {
    // Task 4 calls processor.start(workId).
    new MultiTaskRunnable(workId, null, this, 4, (byte[]) null).run();
  }
}

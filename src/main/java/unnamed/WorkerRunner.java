/*
 * Each runner owns its own SettableFuture, created along with it, so every run of a WorkSpec under
 * a given id has a separate result to complete.
 */
package unnamed;

/** One run of a stored request under the {@link WorkProcessor}; its future says whether to run again. */
public final class WorkerRunner {
  public final WorkSpec workSpec;
  public final SettableFuture resultFuture = SettableFuture.create();
  private final WorkId workId;

  public WorkerRunner(WorkId workId, WorkSpec workSpec) {
    this.workId = workId;
    this.workSpec = workSpec;
  }

  public WorkId getWorkId() {
    return workId;
  }
}

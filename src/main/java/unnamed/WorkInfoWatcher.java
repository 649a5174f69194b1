/*
 * Holds only the executor on which the watcher's callbacks are delivered.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Waits for the stored state of named work; its callbacks run on its executor. */
public final class WorkInfoWatcher {
  public final Executor executor;

  public WorkInfoWatcher(Executor executor) {
    this.executor = executor;
  }
}

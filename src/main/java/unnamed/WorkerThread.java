/*
 * Lowers its own priority to background at the start of run, so the setting applies to the new
 * thread and not to the one that built it.
 */
package unnamed;

import android.os.Process;

/** A thread that runs its task at background priority. */
public final class WorkerThread extends Thread {
  public WorkerThread(Runnable runnable) {
    super(runnable);
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    super.run();
  }
}

/*
 * Holds only a constant tag string; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/** The log tag of a worker's run. */
public final class WorkerRunnerLog {
  public static final String TAG = "WM-WorkerWrapper";

  private WorkerRunnerLog() {}
}

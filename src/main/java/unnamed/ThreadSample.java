/*
 * Bundles the values that identify one tracked thread into immutable fields, set once by the
 * constructor.
 */
package unnamed;

/** A thread registered for CPU tracking: its Linux thread id, Java id, name and process. */
public final class ThreadSample {
  public final int threadId;
  public final long nativeThreadId;
  public final String threadName;
  public final String processName;

  public ThreadSample(int threadId, long nativeThreadId, String threadName, String processName) {
    this.threadId = threadId;
    this.nativeThreadId = nativeThreadId;
    this.threadName = threadName;
    this.processName = processName;
  }
}

/*
 * ThreadFactory that wraps each task before the delegate creates the thread. Mode 0 wraps the task
 * in a ResultCallback bound to this factory. Other modes wrap it in a WrappedRunnable and name the
 * thread from threadName.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
  private final ThreadFactory delegate;

  public final Object threadName;
  private final int mode;

  public NamedThreadFactory2(String name, int mode) {
    this.mode = mode;
    delegate = Executors.defaultThreadFactory();
    threadName = name;
  }

  public NamedThreadFactory2(ThreadFactory delegate, Lifecycle lifecycle, int mode) {
    this.mode = mode;
    this.delegate = delegate;
    threadName = lifecycle;
  }

  @Override
  public Thread newThread(Runnable target) {
    Thread thread;
    switch (mode) {
      case 0:
        var finalizerTarget = new ResultCallback(this,target,3);
        thread = delegate.newThread(finalizerTarget);
        break;
      default:
        var namingRunnable = new WrappedRunnable(target, 0);
        var namedThread = delegate.newThread(namingRunnable);
        // Only the String constructor fits this path, because a Lifecycle in threadName would fail
        // this cast.
        namedThread.setName((String) threadName);
        thread = namedThread;
    }
    return thread;
  }
}

/*
 * Wraps each runnable in an IndexedRunnable that carries the stored StrictMode thread policy, then
 * hands it to the delegate factory, which still creates the thread.
 */
package unnamed;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

public final class StrictModeThreadFactory implements ThreadFactory {
  public final ThreadFactory delegate;
  public final StrictMode.ThreadPolicy threadPolicy;

  @Override
  public final Thread newThread(Runnable runnable) {
    IndexedRunnable policyRunnable = new IndexedRunnable(threadPolicy, runnable, 17);
    return delegate.newThread(policyRunnable);
  }

  public StrictModeThreadFactory(ThreadFactory threadfactory, StrictMode.ThreadPolicy threadpolicy) {
    super();
    delegate = threadfactory;
    threadPolicy = threadpolicy;
  }
}

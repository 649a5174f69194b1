/*
 * Thread pool that, after every task, flushes the worker thread's pending Binder commands on
 * Android releases below API 31.
 */
package unnamed;

import android.os.Binder;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FlushingThreadPoolExecutor extends ThreadPoolExecutor {
   public FlushingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue queue, ThreadFactory factory) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, factory);
   }

   protected final void afterExecute(Runnable runnable, Throwable thrown) {
      // The superclass hook runs first. The flush then happens whether the task finished normally
      // or threw.
      super.afterExecute(runnable, thrown);
      if (Build.VERSION.SDK_INT < 31) {
         Binder.flushPendingCommands();
      }

   }
}

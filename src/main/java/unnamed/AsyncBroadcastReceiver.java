/*
 * Moves broadcast handling off the main thread: onReceive checks the current process, keeps the
 * broadcast open, and hands it to a BroadcastTask on the AsyncTask thread pool, which calls the
 * subclass's handleReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Same as Android's BroadcastReceiver, but executes asynchronously.
 */
public abstract class AsyncBroadcastReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    ProcessUtil.checkCurrentProcess(context);
    // goAsync lets the broadcast stay open after onReceive returns, and BroadcastTask later
    // finishes it.
    PendingResult pendingResult = goAsync();
    new BroadcastTask(this, context, intent, pendingResult)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  /**
   * Executed asynchronously
   */
  protected abstract void handleReceive(Context context, Intent intent);
}

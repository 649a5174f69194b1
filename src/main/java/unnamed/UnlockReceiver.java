/*
 * Broadcast receiver that, if it wins the shared flag, unregisters itself, runs the action and
 * completes the completer with null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

final class UnlockReceiver extends BroadcastReceiver {
  final AtomicBoolean handled;
  final Runnable action;
  final Completer callback;

  public UnlockReceiver(AtomicBoolean handled, Runnable action, Completer callback) {
    this.handled = handled;
    this.action = action;
    this.callback = callback;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The flag is shared with DeferredTask's direct path, so the action runs only once, whichever
    // side wins.
    if (handled.compareAndSet(false, true)) {
      context.unregisterReceiver(this);
      action.run();
      callback.complete(null);
    }
  }
}

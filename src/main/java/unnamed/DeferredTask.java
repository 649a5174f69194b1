/*
 * Resolver that fulfils a Completer in one of two ways, chosen by mode. Mode 0 runs the action
 * once the Android user is unlocked, and any other mode hands the action to an executor. runTask
 * returns a descriptive string naming the path taken.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeferredTask implements Resolver{
  private final int mode;

  public final Object action;
  public final Object context;

  public DeferredTask(Runnable action, Context context,int mode) {
    this.mode = mode;
    this.action = action;
    this.context = context;
  }

  public DeferredTask(Executor executor, UncheckedCallable supplier, int mode) {
    this.mode = mode;
    this.context = executor;
    this.action = supplier;
  }

  @Override
  public final Object runTask(Completer completer) {
    String rv;
    switch (mode) {
      case 0:
        Context context = (Context) this.context;
        AtomicBoolean ran = new AtomicBoolean();
        var androidRunnable = new UnlockReceiver(ran,(Runnable) this.action, completer);
        IntentFilter filter = new IntentFilter("android.intent.action.USER_UNLOCKED");
        // The receiver is registered before the unlock check, so an unlock broadcast that arrives
        // in between is not lost. The shared ran flag lets only one of the receiver or this direct
        // path run the action and complete the completer.
        context.registerReceiver(androidRunnable, filter);
        if (DirectBootUtils.isUserUnlocked(context) && ran.compareAndSet(false, true)) {
          context.unregisterReceiver(androidRunnable);
          ((Runnable) action).run();
          completer.complete(null);
        } else {
          // While the user is still locked, the receiver stays registered to finish the work
          // later. A listener holding the same flag and receiver is attached to the completer.
          completer.addListener(new MultiTaskRunnable(ran, context, androidRunnable, 11, (int[]) null), DirectExecutor.INSTANCE);
        }
        rv = "DirectBootUtils.runWhenUnlocked";
        break;
      default:
        AtomicBoolean hasRun = new AtomicBoolean(false);
        completer.addListener(new CancelAction(hasRun, 4, null),DirectExecutor.INSTANCE);
        Runnable runnable = new MultiTaskRunnable((Object) hasRun,(Object) completer,action, 2,(byte[]) null);
        ((Executor)this.context).execute(runnable);
        rv = Markers.COMPLETE;
    }
    return rv;
  }
}

/*
 * Adapts an Android Handler to Executor: each task given to execute is posted to the handler's
 * queue and runs later on that handler's looper thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
  private final int kind;
  public final Handler handler;

  public HandlerExecutor(Handler handler, int kind) {
    this.kind = kind;
    this.handler = handler;
  }

  @Override
  public final void execute(Runnable runnable) {
    // Every kind posts to the handler.
    switch (kind) {
      case 0:
        handler.post(runnable);
        return;
      default:
        handler.post(runnable);
        return;
    }
  }
}

/*
 * Wraps one of two jobs in a Runnable, chosen by mode. Mode 0 hands a FailOpenCheck to
 * TrafficTagged.call. Any other mode runs the Callable and posts a ReplyTask with its result to
 * the target Handler.
 */
package unnamed;

import android.net.Network;
import android.os.Handler;

import java.util.concurrent.Callable;

public final class DelayedTask implements Runnable {
  /**
   * 0 selects the FailOpenCheck path; every other value selects the Callable path.
   */
  private final int mode;
	public final Object target;
	public final Object owner;
	public final Object task;

	public DelayedTask(final Network target, final VpnMessageHandler owner, final HostnameResolver task, final int mode) {
		this.mode = mode;
		this.target = target;
		this.owner = owner;
		this.task = task;
	}

	/**
	 * Takes parameters in a different order from the first constructor; here target must be a
	 * Handler and task a Callable, as run casts them.
	 */
	public DelayedTask(final Handler target, final Callable task, final java.util.function.Consumer owner, final int mode) {
		this.mode = mode;
		this.task = task;
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void run() {
	  switch (mode) {
      case 0:
        TrafficTagged.call(26, new FailOpenCheck(this, 1));
        break;
      default:
        // If call() throws, the exception is dropped and the reply is still posted, with a null
        // result.
        Object result = null;
        try {
          Callable request = (Callable) task;
          result = request.call();
        } catch (Exception e) {
        }
        ((Handler) target).post(new ReplyTask(owner, result));
    }
	}
}

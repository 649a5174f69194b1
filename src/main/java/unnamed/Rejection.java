package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shared handler instance for pools that should drop overflow tasks.
 */
public final class Rejection {
  /* Handler that silently discards rejected tasks. */
  public static final RejectedExecutionHandler DISCARD_POLICY =
      new ThreadPoolExecutor.DiscardPolicy();
}

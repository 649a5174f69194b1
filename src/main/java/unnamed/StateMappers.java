/*
 * TO_WORKER_STATE ignores its input and always returns VnmWorkerState.INITIALIZED, so the result
 * depends only on whether it is applied.
 */
package unnamed;

import java.util.function.Function;

/**
 * Functions that map core-library objects to the states reported to troubleshooting clients.
 */
public final class StateMappers {
  /** A present VNM manager holder means the worker has been initialized. */
  public static final Function TO_WORKER_STATE = holder -> VnmWorkerState.INITIALIZED;

  private StateMappers() {}
}

package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory whose threads depend on the kind it was created with; some kinds give the
 * threads a fixed name.
 */
public final class NamedThreadFactory implements ThreadFactory {
  private final int kind;

  @Override
  public final Thread newThread(Runnable runnable) {
    // Kind 0 gives an unnamed thread, 1 a WorkerThread, 2 the Phenotype name, and any other kind
    // the auto-wifi name.
    switch (kind) {
      case 1:
        return new WorkerThread(runnable);
      case 0:
        return new Thread(runnable);
      case 2:
        return new Thread(runnable, "ProcessStablePhenotypeFlag");
      default:
        return new Thread(runnable, "auto-wifi-thread");
    }
  }

  public NamedThreadFactory(int threadType) {
    kind = threadType;
  }

  /** A NamedThreadFactory that creates plain threads without a set name. */
  public static final NamedThreadFactory defaultThreadFactory;

  /** A NamedThreadFactory whose threads are named "ProcessStablePhenotypeFlag". */
  public static final NamedThreadFactory processStableThreadFactory;

  static {
    processStableThreadFactory = new NamedThreadFactory(2);
    defaultThreadFactory = new NamedThreadFactory(0);
  }
}

package unnamed;

import java.util.List;

/**
 * Routes probe results by kind. Kinds 1 and 2 go to quaternary, kind 4 goes to tertiary, and every
 * other value goes to primary.
 */
public final class ResultCallback implements PingCallback, Runnable {
  private final int kind;
  public final ProbeResultRecorder target;
  /** For the Runnable kinds: the object that scheduled the task and its argument. */
  private final Object owner;
  private final Object arg;

  /**
   * A Runnable kind: 3 runs a thread's task for a {@link NamedThreadFactory2} whose lifecycle
   * follows the thread; 5 and 6 are the pause and resume timeouts of the activity listeners, which
   * log code 5 or 6 with the activity name.
   */
  public ResultCallback(Object owner, Object arg, int kind) {
    this.kind = kind;
    this.target = null;
    this.owner = owner;
    this.arg = arg;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 3:
        Lifecycle lifecycle = (Lifecycle) ((NamedThreadFactory2) owner).threadName;
        long threadId = Thread.currentThread().getId();
        lifecycle.registerThread(threadId);
        try {
          ((Runnable) arg).run();
        } finally {
          lifecycle.accumulateThreadStats(threadId);
        }
        break;
      case 5:
        ((ActivityPausedListener) owner).state.logger.log(5, (String) arg);
        break;
      case 6:
        ((ActivityResumedListener) owner).state.logger.log(6, (String) arg);
        break;
      default:
        throw new IllegalStateException("not a runnable kind: " + kind);
    }
  }

  public ResultCallback(ProbeResultRecorder target, int kind) {
    this.kind = kind;
    this.target = target;
    this.owner = null;
    this.arg = null;
  }

  @Override
  public final void onResult(boolean success, List<Long> probes) {
    switch (kind) {
      case 0:
        target.setPrimaryProbes(success, probes);
        break;
      case 1:
        target.setQuaternaryProbes(success, probes);
        break;
      case 2:
        target.setQuaternaryProbes(success, probes);
        break;
      case 3:
        target.setPrimaryProbes(success, probes);
        break;
      case 4:
        target.setTertiaryProbes(success, probes);
        break;
      default:
        target.setPrimaryProbes(success, probes);
        break;
    }
  }
}

/*
 * Each thread gets its own TraceState the first time it reads stateRef. currentSpan reads this
 * thread's state; setCurrent writes to whatever state it is given.
 */
package unnamed;

/** Keeps the current span of each thread. */
public final class TraceContext {
  public static final ThreadLocal<TraceState> stateRef = ThreadLocal.withInitial(TraceState::new);

  private TraceContext() {}

  /**
   * Writes to the state passed in, which need not belong to the calling thread.
   */
  public static void setCurrent(TraceState state, Span span) {
    state.current = span;
  }

  /** The span open on this thread, or null. */
  public static Span currentSpan() {
    return stateRef.get().current;
  }
}

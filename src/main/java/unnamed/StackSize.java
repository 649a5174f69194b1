/*
 * Cuts the stack captured at a log call down to the caller's frames, limited to 20 frames for
 * MEDIUM or 50 for LARGE.
 */
package unnamed;

/** How much of the calling stack a log statement attaches. */
public enum StackSize {
  MEDIUM(20),
  LARGE(50);

  public final int maxDepth;

  StackSize(int maxDepth) {
    this.maxDepth = maxDepth;
  }

  /**
   * Returns a throwable holding the stack of the logging call (the logger's own frames removed,
   * at most maxDepth frames), with the given cause.
   */
  Throwable callerStack(Throwable cause) {
    Throwable stack = new Throwable("LogSiteStackTrace: " + name(), cause);
    StackTraceElement[] frames = stack.getStackTrace();
    int skip = 0;
    // The new Throwable's stack starts with callerStack and the builder's frames. The loop skips
    // those leading frames, so [callerStack, builder, builder, App.run, ...] gives skip 3.
    while (skip < frames.length
        && (frames[skip].getClassName().equals(StackSize.class.getName())
            || frames[skip].getClassName().equals(LogEntryBuilder.class.getName()))) {
      skip++;
    }
    // If every frame was skipped, count is 0 and the trace is empty.
    int count = Math.min(maxDepth, frames.length - skip);
    StackTraceElement[] kept = new StackTraceElement[count];
    System.arraycopy(frames, skip, kept, 0, count);
    stack.setStackTrace(kept);
    return stack;
  }
}

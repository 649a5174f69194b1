/*
 * Appends the frames of a suspended call chain to an exception's own stack trace, after a boundary
 * element, and returns the same exception object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Restores the stack of an exception that crossed a suspension point: the frames of the
 * suspended call chain are appended after the exception's own frames, below a boundary marker.
 */
public final class StackRecovery {
  private static final StackTraceElement BOUNDARY =
      new StackTraceElement("\b\b\b(Coroutine boundary", "\b", null, -1);

  private StackRecovery() {}

  /** Returns the exception with the frames of {@code frame} and its callers added. */
  public static Throwable recover(Throwable exception, CallFrame frame) {
    List<StackTraceElement> frames = new ArrayList<>(Arrays.asList(exception.getStackTrace()));
    // A trace that already holds the boundary has been recovered before, so it is returned as is.
    // Without this check, repeated recovery would add a second copy of the caller frames.
    if (frames.contains(BOUNDARY)) {
      return exception;
    }
    frames.add(BOUNDARY);
    // Walks from the given frame through getCallerFrame until null, innermost first. Frames
    // without an element are skipped.
    for (CallFrame current = frame; current != null; current = current.getCallerFrame()) {
      StackTraceElement element = current.getStackTraceElement();
      if (element != null) {
        frames.add(element);
      }
    }
    exception.setStackTrace(frames.toArray(new StackTraceElement[0]));
    return exception;
  }
}

/*
 * A mutable per-thread slot; the field is plain and not volatile, and TraceContext reads and
 * writes it.
 */
package unnamed;

/** The trace state of one thread: the span currently open, or null. */
public final class TraceState {
  public Span current;
}

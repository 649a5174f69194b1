/*
 * A single shared span that does nothing: its names are empty, it has no parent and it always
 * returns the same trace id. startChild returns the span itself, so a whole untraced subtree costs
 * no allocation and closing any of it does nothing.
 */
package unnamed;

import java.util.UUID;

/** The span of work that is not traced: it records nothing and its children are not traced. */
public final class NoopSpan implements Span {
  public static final NoopSpan INSTANCE = new NoopSpan();
  private static final UUID NO_TRACE = new UUID(0L, 0L);

  private NoopSpan() {}

  @Override
  public String getName() {
    return "";
  }

  @Override
  public String getSpanName() {
    return "";
  }

  @Override
  public Span getParent() {
    return null;
  }

  @Override
  public UUID getTraceId() {
    return NO_TRACE;
  }

  @Override
  public SpanOptions getSpanOptions() {
    return SpanOptions.DEFAULT;
  }

  @Override
  public Span startChild(String name, SpanOptions options) {
    // Returning this keeps every descendant untraced as well.
    return this;
  }

  @Override
  public void close() {}
}

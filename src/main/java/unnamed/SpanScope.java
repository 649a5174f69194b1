/*
 * Closes a span and optionally restores the no-op span as current.
 */
package unnamed;

/**
 * An open span made current on this thread; closing the scope closes the span. When the span was
 * opened over a no-op span, that no-op span is made current again afterwards.
 */
public final class SpanScope {
  private final Span span;
  private final boolean replacedNoop;
  private ListenableFuture attached;

  public SpanScope(Span span, boolean replacedNoop) {
    this.span = span;
    this.replacedNoop = replacedNoop;
  }

  /** Ties the span to work that goes on in the future after the scope is closed. */
  public void attach(ListenableFuture future) {
    attached = future;
  }

  public void close() {
    if (attached != null) {
      // With attached work, the span closes only when the future completes, on whichever thread
      // completes it, because the listener runs directly.
      attached.addListener(span::close, Runnable::run);
    } else {
      span.close();
    }
    // The no-op span is restored right away, even when the span itself closes later.
    if (replacedNoop) {
      TraceContext.setCurrent(TraceContext.stateRef.get(), NoopSpan.INSTANCE);
    }
  }
}

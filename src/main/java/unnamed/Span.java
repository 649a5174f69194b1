/*
 * Declares what tracing code needs from a span: its names, options, parent and trace id, plus
 * starting children and closing. Following getParent leads up toward the root span.
 */
package unnamed;

import java.util.UUID;

/**
 * One step of a trace: a named piece of work inside its parent span. All spans of a trace share
 * the trace id of the root. A span is closed on the thread where it is current.
 */
public interface Span {
  String getName();

  /** The name the span was opened with, also given to its options. */
  String getSpanName();

  Span getParent();

  UUID getTraceId();

  SpanOptions getSpanOptions();

  /** Opens a span for work done inside this one. */
  Span startChild(String name, SpanOptions options);

  /** Ends the span; its parent becomes the current span again. */
  void close();
}

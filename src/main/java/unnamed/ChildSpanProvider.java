/*
 * Span that builds its own children and can expose a failure.
 */
package unnamed;

public interface ChildSpanProvider extends Span {
    Span newChildSpan(String name, SpanOptions options, boolean flag);

    Exception getFailure();
}

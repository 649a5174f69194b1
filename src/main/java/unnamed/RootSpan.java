/*
 * Spans form a tree: a root gets a random UUID, and startChild on either kind makes a Child that
 * records its parent, so nested children chain back to the root.
 */
package unnamed;

import java.util.UUID;

/** The first span of a trace, which starts a new trace id; its children share that id. */
public final class RootSpan extends OptionedSpan {
  /** A span opened inside another one. */
  static final class Child extends OptionedSpan {
    Child(String name, Span parent, SpanOptions options) {
      super(name, parent, options);
    }

    @Override
    public String getSpanName() {
      return getName();
    }

    @Override
    public Span startChild(String name, SpanOptions options) {
      return new Child(name, this, options);
    }
  }

  public RootSpan(String name, SpanOptions options) {
    // UUID.randomUUID gives each root a fresh random id.
    super(name, UUID.randomUUID(), options);
  }

  @Override
  public String getSpanName() {
    return getName();
  }

  @Override
  public Span startChild(String name, SpanOptions options) {
    return new Child(name, this, options);
  }
}

/*
 * Immutable options holding only a name.
 */
package unnamed;

/** Options a span is opened with; each span's options carry its name. */
public final class SpanOptions {
  public static final SpanOptions DEFAULT = new SpanOptions("");

  public final String name;

  private SpanOptions(String name) {
    this.name = name;
  }

  public static SpanOptions withName(SpanOptions options, String name) {
    // Returns the same object when the name already matches, so renaming to the current name
    // allocates nothing. name must not be null.
    return name.equals(options.name) ? options : new SpanOptions(name);
  }
}

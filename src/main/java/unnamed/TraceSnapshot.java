/*
 * An immutable wrapper over a list of span names; its printed form is the list's printed form.
 */
package unnamed;

/** The names of the spans that were open when a throwable was recorded, innermost first. */
public final class TraceSnapshot {
  public final ImmutableList names;

  public TraceSnapshot(ImmutableList names) {
    this.names = names;
  }

  @Override
  public String toString() {
    return names.toString();
  }
}

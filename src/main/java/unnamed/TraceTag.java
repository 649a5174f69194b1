/*
 * Named key whose toString gives its name. It has no equals override, so each instance from of is
 * a distinct key even when names match.
 */
package unnamed;

public final class TraceTag {
  private final String name;

  public static TraceTag of(String name) {
    return new TraceTag(name);
  }

  @Override
  public final String toString() {
    return name;
  }

  private TraceTag(String name) {
    this.name = name;
  }
}

/*
 * Holds the constant 0 used as the default tag; the class cannot be instantiated.
 */
package unnamed;

/** Tags of performance-trace marks; the default tag carries no id. */
public final class PerfTags {
  public static final int defaultTag = 0;

  private PerfTags() {}
}

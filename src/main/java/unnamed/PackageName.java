/*
 * Immutable wrapper around one string; every accessor, toString included, returns that string
 * unchanged, and returns null if it was built with null.
 */
package unnamed;

/**
 * A package name constant, such as GCS's or Tycho's, that callers read as a string.
 */
public final class PackageName {
  private final String name;

  public PackageName(String name) {
    this.name = name;
  }

  public String get() {
    return name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }

  /** The same as {@link #getName}. */
  public String getPackageName() {
    return name;
  }
}

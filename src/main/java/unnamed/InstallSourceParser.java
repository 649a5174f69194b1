/*
 * Turns a text value into an int, with a fallback for bad input.
 */
package unnamed;

/** Reads the install source of a Wormhole config download from its work input. */
public final class InstallSourceParser {
  private InstallSourceParser() {}

  /** The source number written as text; 0 (unknown) when absent or not a number. */
  public static int parse(String source) {
    if (source == null || source.isEmpty()) {
      return 0;
    }
    try {
      // Signs are accepted, so "-3" gives -3 and "+3" gives 3; text with spaces, or "3.0", falls
      // back to 0.
      return Integer.parseInt(source);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}

/*
 * Maps a null string to the empty string and returns any other value unchanged.
 */
package unnamed;

/** Small text helpers. */
public final class TextValues {
    private TextValues() {}

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}

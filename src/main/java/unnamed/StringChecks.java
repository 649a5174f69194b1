/*
 * One null-safe emptiness test; a string made only of spaces counts as not empty.
 */
package unnamed;

/** Small tests on strings. */
public final class StringChecks {

    private StringChecks() {}

    /** Whether the string is null or has no characters. */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}

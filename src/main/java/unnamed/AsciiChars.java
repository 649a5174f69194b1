/*
 * Plain range checks on char codes; for example, 'é' and '1' both give false from each test.
 */
package unnamed;

/** Tests on ASCII letters only; other characters are neither upper nor lower case here. */
public final class AsciiChars {

    private AsciiChars() {}

    public static boolean isLowerCase(char c) {
        return c >= 'a' && c <= 'z';
    }

    public static boolean isUpperCase(char c) {
        return c >= 'A' && c <= 'Z';
    }
}

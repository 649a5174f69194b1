/*
 * A thin static entry point: the array, start and end go unchanged to Utf8.partialCodePoint, whose
 * result is returned as is, so any range checks are that method's.
 */
package unnamed;

/** Checks the incomplete UTF-8 sequence left at the end of an input. */
public final class Utf8Util {
    private Utf8Util() {
    }

    /**
     * The state of the incomplete sequence whose lead byte is just before {@code start} and whose
     * remaining bytes run to {@code end}: its bytes packed into a non-zero int, or -1 when a byte
     * is out of range. It is never 0, the state of a complete input.
     */
    public static int partialIsValidUtf8(byte[] bytes, int start, int end) {
        return Utf8.partialCodePoint(bytes, start, end);
    }
}

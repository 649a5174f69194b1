/*
 * Turns an offset and a length into the start and end indexes the helper takes; e.g. off 2 and len
 * 3 check indexes 2 up to 5.
 */
package unnamed;

/** Checks byte ranges for well-formed UTF-8. */
public final class Utf8Processor {
    public Utf8Processor() {
    }

    /** Whether the {@code len} bytes from {@code off} are well-formed UTF-8. */
    public static boolean isWellFormedUtf8(byte[] bytes, int off, int len) {
        return GcsHelper.isValidUtf8(bytes, off, off + len);
    }
}

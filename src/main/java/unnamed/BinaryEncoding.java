/*
 * Subclasses supply the ranged encode; the whole-array form delegates to it with offset 0.
 */
package unnamed;

/** Turns bytes into text with a fixed alphabet. */
public abstract class BinaryEncoding {
    /** Upper-case hexadecimal, two characters per byte, no padding. */
    public static final BinaryEncoding DEFAULT_ENCODING =
            new HexEncoding(new EncodingAlphabet("base16()", "0123456789ABCDEF".toCharArray()));

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BinaryEncoding() {}

    /** Encodes all the bytes. */
    public final String encode(byte[] bytes) {
        // A null array throws NullPointerException here before the subclass is reached.
        return encode(bytes, 0, bytes.length);
    }

    /** Encodes {@code length} bytes starting at {@code offset}. */
    public abstract String encode(byte[] bytes, int offset, int length);
}

/*
 * Lower-case hex with no separators or prefix.
 */
package unnamed;

/** Hexadecimal text for bytes. */
final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** Returns two lower-case hex digits per byte, e.g. {0x0a, (byte) 0xff} gives "0aff". */
    static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits the shift keeps: for (byte) 0xff, -1 >> 4 is still -1,
            // and & 0xf gives 15, so 'f'.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}

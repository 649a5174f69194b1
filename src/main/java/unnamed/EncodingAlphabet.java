/*
 * Describes an alphabet whose size must be a power of two, and derives from that size the bits
 * each character carries and how characters group into whole bytes. The one-argument constructor
 * builds the reverse lookup table itself.
 */
package unnamed;

import java.util.Arrays;

/** The characters of a binary-to-text encoding and the table that maps them back to values. */
public final class EncodingAlphabet {
    public final String name;
    public final char[] chars;
    public final byte[] decodabet;
    public final boolean ignoreCase;
    final int mask;
    final int bitsPerChar;
    final int charsPerChunk;
    final int bytesPerChunk;

    public EncodingAlphabet(String name, char[] chars) {
        this(name, chars, decodabetFor(chars), false);
    }

    public EncodingAlphabet(String name, char[] chars, byte[] decodabet, boolean ignoreCase) {
        if (name == null || chars == null) {
            throw new NullPointerException();
        }
        this.name = name;
        this.chars = chars;
        // Computed before the check below but used only after it passes; trailing zeros then give
        // log2 of the size, e.g. 64 characters give 6 bits.
        int bits = Integer.numberOfTrailingZeros(chars.length);
        if (chars.length == 0 || Integer.bitCount(chars.length) != 1) {
            throw new IllegalArgumentException("Illegal alphabet length " + chars.length);
        }
        this.bitsPerChar = bits;
        // Smallest number of chars that encodes a whole number of bytes.
        int gcd = Math.min(8, Integer.lowestOneBit(bits));
        // Worked numbers: 6 bits has lowest one bit 2, so 4 chars per 3 bytes; 5 bits has 1, so 8
        // chars per 5 bytes; 4 bits has 4, so 2 chars per byte.
        this.charsPerChunk = 8 / gcd;
        this.bytesPerChunk = bits / gcd;
        this.mask = chars.length - 1;
        this.decodabet = decodabet;
        this.ignoreCase = ignoreCase;
    }

    private static byte[] decodabetFor(char[] chars) {
        // Slots start at -1, so unmapped ASCII codes read as invalid and a second write to a
        // filled slot reveals a duplicate character.
        byte[] decodabet = new byte[128];
        Arrays.fill(decodabet, (byte) -1);
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= 128) {
                throw new IllegalArgumentException("Non-ASCII character: " + c);
            }
            if (decodabet[c] != -1) {
                throw new IllegalArgumentException("Duplicate character: " + c);
            }
            decodabet[c] = (byte) i;
        }
        return decodabet;
    }

    /** The character standing for the given value. */
    char encode(int bits) {
        return chars[bits];
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Hex encoding through a precomputed table; the constructor rejects any alphabet that does not
 * have exactly 16 characters.
 */
package unnamed;

/** Base 16: each byte becomes two characters, high half first; never padded. */
public final class HexEncoding extends StandardEncoding {
    /**
     * Lookup table: index b gives the high-nibble character of byte b, and index b | 0x100 gives
     * its low-nibble character.
     */
    private final char[] encoding = new char[512];

    public HexEncoding(EncodingAlphabet alphabet) {
        super(alphabet, null);
        if (alphabet.chars.length != 16) {
            throw new IllegalArgumentException("Hex alphabet must have 16 characters");
        }
        for (int i = 0; i < 256; ++i) {
            encoding[i] = alphabet.encode(i >>> 4);
            // Example: for i = 0xAB, slot 171 gets the character for 10 and slot 427 the one for
            // 11.
            encoding[i | 0x100] = alphabet.encode(i & 0xF);
        }
    }

    @Override
    public String encode(byte[] bytes, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException("offset " + offset + ", length " + length + ", size " + bytes.length);
        }
        StringBuilder target = new StringBuilder(length * 2);
        for (int i = 0; i < length; ++i) {
            // Masking turns the signed byte into 0..255, e.g. -1 becomes 255, which is a valid
            // table index.
            int b = bytes[offset + i] & 0xFF;
            target.append(encoding[b]);
            target.append(encoding[b | 0x100]);
        }
        return target.toString();
    }
}

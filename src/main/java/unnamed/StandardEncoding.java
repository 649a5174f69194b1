/*
 * Encodes bytes as text. Input is split into chunks of alphabet.bytesPerChunk bytes, and each
 * chunk is written as characters of alphabet.bitsPerChar bits each. When a padding character is
 * set, a short final chunk is padded. encode checks the range and feeds the chunks to encodeChunk,
 * and toString describes the configuration.
 */
package unnamed;

/** An encoding by an alphabet of 2^n characters, with an optional padding character. */
public class StandardEncoding extends BinaryEncoding {
    public final EncodingAlphabet alphabet;
    public final Character paddingChar;
    /** The lower-case variant, once made. */
    public volatile BinaryEncoding lowerCaseCache;

    StandardEncoding(EncodingAlphabet alphabet, Character paddingChar) {
        if (alphabet == null) {
            throw new NullPointerException();
        }
        // Only characters below 128 are looked up in decodabet. A padding character that the
        // alphabet already decodes could not be told apart from data, so it is rejected.
        if (paddingChar != null && paddingChar < 128 && alphabet.decodabet[paddingChar] != -1) {
            throw new IllegalArgumentException("Padding character " + paddingChar + " was already in alphabet");
        }
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    @Override
    public String encode(byte[] bytes, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException("offset " + offset + ", length " + length + ", size " + bytes.length);
        }
        StringBuilder result = new StringBuilder();
        // Steps by whole chunks, and the last chunk gets what remains: 5 bytes with 3 per chunk
        // give chunks of 3 and 2.
        for (int i = 0; i < length; i += alphabet.bytesPerChunk) {
            encodeChunk(result, bytes, offset + i, Math.min(alphabet.bytesPerChunk, length - i));
        }
        return result.toString();
    }

    private void encodeChunk(StringBuilder target, byte[] bytes, int offset, int length) {
        long bitBuffer = 0;
        for (int i = 0; i < length; ++i) {
            // Each byte is ORed in and the buffer is shifted after it. The buffer therefore holds
            // the chunk's bytes followed by one zero byte, which supplies the zero bits of a final
            // partial character.
            bitBuffer |= bytes[offset + i] & 0xFF;
            bitBuffer <<= 8;
        }
        // Position of the first character in the buffer.
        int bitOffset = (length + 1) * 8 - alphabet.bitsPerChar;
        int bitsProcessed = 0;
        while (bitsProcessed < length * 8) {
            // Worked example with 6 bits per char and one input byte b. The buffer is b<<8 and
            // bitOffset is 10, so the first index is the top 6 bits of b. The second index,
            // shifted by 4, is b's low 2 bits followed by four zeros, and the loop stops at 12
            // bits.
            int charIndex = (int) (bitBuffer >>> (bitOffset - bitsProcessed)) & alphabet.mask;
            target.append(alphabet.encode(charIndex));
            bitsProcessed += alphabet.bitsPerChar;
        }
        if (paddingChar != null) {
            // Padding fills up to a full chunk. With 3 bytes per chunk, the example above goes
            // from 12 bits to 24, giving two characters and two padding characters.
            while (bitsProcessed < alphabet.bytesPerChunk * 8) {
                target.append(paddingChar.charValue());
                bitsProcessed += alphabet.bitsPerChar;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BaseEncoding.");
        builder.append(alphabet);
        // When bitsPerChar divides 8, each byte ends on a character boundary, so the padding
        // setting is left out of the description.
        if (8 % alphabet.bitsPerChar != 0) {
            if (paddingChar == null) {
                builder.append(".omitPadding()");
            } else {
                builder.append(".withPadChar('").append(paddingChar).append("')");
            }
        }
        return builder.toString();
    }
}

package unnamed;

/**
 * Utility for interacting with <a href="http://www.unicode.org/glossary/#UTF_8">UTF-8</a>.
 */
public final class Utf8 {

  /** Shared UTF-8 processor instance. */
  public static final Utf8Processor processor;

  static {
    boolean platformAvailable = PlatformFeatures.available;
    processor = new Utf8Processor();
  }

  /**
   * Encodes the given character sequence into the provided byte array, starting at the specified
   * offset, up to the given length.
   *
   * @param in the character sequence to encode
   * @param out the byte array to which the encoded bytes will be written
   * @param off the starting offset in the byte array
   * @param len the maximum number of bytes to use
   * @return the position in the output array after the last written byte
   */
  static int encodeUtf8(final CharSequence in, final byte[] out, final int off, final int len) {
    int utf16Length = in.length();
    int i = 0;
    int limit = off + len;
    // Copy leading ASCII characters directly.
    while (i < utf16Length) {
      int index = i + off;
      if (index >= limit) {
        break;
      }
      char c = in.charAt(i);
      if (c >= '\u0080') {
        break;
      }
      out[index] = (byte) c;
      i++;
    }
    int position;
    if (i == utf16Length) {
      position = off + utf16Length;
    } else {
      position = off + i;
      for (; i < utf16Length; i++) {
        char c = in.charAt(i);
        if (c < '\u0080' && position < limit) {
          out[position] = (byte) c;
          position++;
        } else if (c < '\u0800' && position <= limit - 2) {
          out[position++] = (byte) (c >>> 6 | 0x3c0);
          out[position++] = (byte) (c & 0x3f | 0x80);
        } else {
          if (c >= '\ud800' && c <= '\udfff' || position > limit - 3) {
            if (position <= limit - 4) {
              int next = i + 1;
              if (next != in.length()) {
                char low = in.charAt(next);
                if (Character.isSurrogatePair(c, low)) {
                  int codePoint = Character.toCodePoint(c, low);
                  out[position++] = (byte) (codePoint >>> 18 | 0xf0);
                  out[position++] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                  out[position++] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                  out[position++] = (byte) (codePoint & 0x3f | 0x80);
                  i = next;
                  continue;
                }
                i = next;
              }
              throw new UnpairedSurrogateException(--i, utf16Length);
            }
            if (c >= '\ud800' && c <= '\udfff') {
              int next = i + 1;
              if (next == in.length() || !Character.isSurrogatePair(c, in.charAt(next))) {
                throw new UnpairedSurrogateException(i, utf16Length);
              }
            }
            throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
          }
          out[position++] = (byte) (c >>> 12 | 0x1e0);
          out[position++] = (byte) (c >>> 6 & 0x3f | 0x80);
          out[position++] = (byte) (c & 0x3f | 0x80);
        }
      }
    }
    return position;
  }

  /**
   * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}.
   *
   * @throws UnpairedSurrogateException if {@code sequence} contains unpaired surrogates
   * @throws IllegalArgumentException if the encoded length does not fit in an int
   */
  static int encodedLength(CharSequence sequence) {
    int utf16Length = sequence.length();
    int extra = 0;
    int i;
    for (i = 0; i < utf16Length && sequence.charAt(i) < '\u0080'; i++) {}
    int utf8Length = utf16Length;
    while (i < utf16Length) {
      char c = sequence.charAt(i);
      if (c < '\u0800') {
        utf8Length += (127 - c) >>> 31;
        i++;
        continue;
      }
      int fullLength = sequence.length();
      for (; i < fullLength; i++) {
        char current = sequence.charAt(i);
        if (current < '\u0800') {
          extra += (127 - current) >>> 31;
        } else {
          extra += 2;
          if (current >= '\ud800' && current <= '\udfff') {
            if (Character.codePointAt(sequence, i) < 65536) {
              throw new UnpairedSurrogateException(i, fullLength);
            }
            i++;
          }
        }
      }
      utf8Length += extra;
      break;
    }
    if (utf8Length < utf16Length) {
      String message = "UTF-8 length does not fit in int: " + (utf8Length + 4294967296L);
      throw new IllegalArgumentException(message);
    }
    return utf8Length;
  }

  /**
   * Packs the bytes of an incomplete UTF-8 sequence into an int, or returns -1 if the leading
   * byte or a following byte is out of range.
   *
   * @param bytes the UTF-8 encoded input bytes
   * @param start position just after the leading byte of the incomplete sequence
   * @param end end position of the incomplete sequence
   */
  public static int partialCodePoint(byte[] bytes, int start, int end) {
    byte leading = bytes[start - 1];
    switch (end - start) {
      case 0:
        // Single byte partial-character sequence.
        return (leading <= (byte) 0xF4) ? leading : -1;
      case 1:
        // Two byte partial-character sequence.
        byte byte2 = bytes[start];
        if (leading <= (byte) 0xF4 && byte2 <= (byte) 0xBF) {
          return leading ^ (byte2 << 8);
        }
        return -1;
      case 2:
        // Three byte partial-character sequence.
        byte second = bytes[start];
        byte byte3 = bytes[start + 1];
        if (leading <= (byte) 0xF4 && second <= (byte) 0xBF && byte3 <= (byte) 0xBF) {
          return leading ^ (second << 8) ^ (byte3 << 16);
        }
        return -1;
      default:
        throw new AssertionError();
    }
  }

  /**
   * Returns whether the given byte array slice is a well-formed UTF-8 byte sequence.
   *
   * @param byteString the input bytes
   */
  static boolean isWellFormed(byte[] byteString, int off, int len) {
    return Utf8Processor.isWellFormedUtf8(byteString, off, len);
  }
}

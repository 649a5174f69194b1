/*
 * Wraps a byte array that is never changed after construction. copyFrom copies its input and
 * toByteArray hands out copies, so callers can't alter the contents. Equality is by content, and
 * the hash is computed lazily, once.
 */
package unnamed;

import java.util.Arrays;

/** An immutable run of bytes, the value of a message's bytes fields. */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;
    private int hash;

    /** Wraps the array without copying; the caller gives up the array. */
    ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return copyFrom(bytes, 0, bytes.length);
    }

    public static ByteString copyFrom(byte[] bytes, int offset, int size) {
        // A zero size always returns the shared EMPTY instance and skips the copy.
        return size == 0 ? EMPTY : new ByteString(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    /** Returns a reader over these bytes. */
    public MessageInput newInput() {
        return new MessageInput(bytes, 0, bytes.length);
    }

    /** The backing array, for the runtime's writer only (never changed there). */
    byte[] rawBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other == this
                || (other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes));
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            h = Arrays.hashCode(bytes);
            // Zero marks the hash as not yet computed, so a real hash of 0 is stored as 1 to avoid
            // recomputing it on every call.
            hash = h == 0 ? 1 : h;
        }
        return hash;
    }

    @Override
    public String toString() {
        // Prints only the size, never the contents.
        return "ByteString[size=" + bytes.length + "]";
    }
}

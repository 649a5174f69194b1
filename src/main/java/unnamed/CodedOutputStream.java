/*
 * Wraps the caller's array without copying it and keeps a write position starting at 0.
 * checkNoSpaceLeft passes only when that position equals the array's length, so a zero-length
 * array passes at once.
 */
package unnamed;

/** An output that writes into a byte array of a fixed size, which must be filled exactly. */
public final class CodedOutputStream {
    private final byte[] buffer;
    private int position;

    public CodedOutputStream(byte[] buffer) {
        this.buffer = buffer;
    }

    /** Checks that the whole array has been written. */
    public void checkNoSpaceLeft() {
        if (position != buffer.length) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}

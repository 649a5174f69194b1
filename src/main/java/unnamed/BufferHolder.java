/*
 * Wraps one shared BufferState so callers can pass it around by reference.
 */
package unnamed;

/** Holds the state of a buffer of deferred tasks. */
public final class BufferHolder {
    public final BufferState state;

    public BufferHolder(BufferState state) {
        this.state = state;
    }
}

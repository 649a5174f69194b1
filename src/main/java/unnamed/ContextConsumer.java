/*
 * A Consumer chosen by kind number. Kind 7 casts its input to Runnable and runs it on the calling
 * thread.
 */
package unnamed;

import java.util.function.Consumer;

/** A Consumer without a bound value; kind 7 runs the input, a pending piece of VNM work. */
public final class ContextConsumer implements Consumer {
    private final int kind;

    public ContextConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object input) {
        // Other kinds fail only when accept is called.
        if (kind != 7) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((Runnable) input).run();
    }
}

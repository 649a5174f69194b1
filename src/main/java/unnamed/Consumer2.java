/*
 * Binds a value to a kind number. Only kind 10 is handled, by passing the input to a new
 * DispatchingConsumer of the same value and kind.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * A Consumer bound to a value; kind 10 answers the input IPC message with an error whose message
 * is the bound string, as {@link DispatchingConsumer} kind 10 does.
 */
public final class Consumer2 implements Consumer {
    private final Object value;
    private final int kind;

    public Consumer2(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void accept(Object input) {
        // Any other kind fails with IllegalStateException when accept is called, not when the
        // consumer is built.
        if (kind != 10) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        new DispatchingConsumer(value, 10).accept(input);
    }
}

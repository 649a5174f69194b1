/*
 * Prints one value into a dump's PrintWriter; the kind is fixed at construction but checked on
 * each accept, so only kind 12 works, and any other kind throws IllegalStateException.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.function.Consumer;

/** A Consumer that writes its input to a dump; kind 12 writes whether carrier Wi-Fi is available. */
public final class WriterConsumer implements Consumer {
    private final PrintWriter writer;
    private final int kind;

    public WriterConsumer(PrintWriter writer, int kind) {
        this.writer = writer;
        this.kind = kind;
    }

    @Override
    public final void accept(Object input) {
        if (kind != 12) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // The input is formatted with %s, so null prints as null and Boolean.TRUE as true.
        writer.format("carrierWifiAvailable: %s\n", input);
    }
}

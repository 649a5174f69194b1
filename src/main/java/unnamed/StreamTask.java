/*
 * Pairs a message reader with the callback to run on failure; handleFailure shuts the reader and
 * then reports.
 */
package unnamed;

import java.util.function.Consumer;

/** A stream's reading side: its message reader, and what is done when reading fails. */
public final class StreamTask {
    public final MessageReader deframer;
    private final Consumer<Throwable> failureHandler;

    public StreamTask(MessageReader deframer, Consumer<Throwable> failureHandler) {
        this.deframer = deframer;
        this.failureHandler = failureHandler;
    }

    /** Closes the reader and reports the failure. */
    public void handleFailure(Throwable t) {
        // Closed before the handler runs, so the reader is shut even if the handler throws.
        deframer.close();
        failureHandler.accept(t);
    }
}

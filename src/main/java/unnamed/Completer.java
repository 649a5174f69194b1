/*
 * errorHandler holds the future being settled, and failed records that an offer was made. complete
 * passes the value to that future and, if the value is accepted, clears errorHandler, so any later
 * offer finds null and returns false. onCancelled completes the private cancellation future, which
 * fires the listeners added through addListener.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Settles the future of callback-style work made by CallbackToFutureAdapter. Listeners added here
 * run if that future is cancelled, so the work can stop.
 */
public final class Completer {
    /** The future this completer settles; cleared once it is settled. */
    public FailureHandler errorHandler;
    /** Set once a value or a failure has been offered. */
    public boolean failed;
    private final SettableFuture cancellation = SettableFuture.create();

    Completer() {
    }

    /** Completes the future with the value; returns false if it was already done. */
    public boolean complete(Object value) {
        // Set before the outcome is known, so it is true even when the future is missing or
        // refuses the value.
        failed = true;
        FailureHandler future = errorHandler;
        boolean done = future != null && future.complete(value);
        if (done) {
            finishWithError();
        }
        return done;
    }

    /** Runs the listener on the executor if the future is cancelled. */
    public void addListener(Runnable listener, Executor executor) {
        cancellation.addListener(listener, executor);
    }

    /** Lets go of the future once it has been settled. */
    public void finishWithError() {
        errorHandler = null;
    }

    void onCancelled() {
        cancellation.set(null);
    }
}

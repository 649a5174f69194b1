/*
 * Holds the future in an AtomicReference so that only the first run does any work. That run reads
 * the future's delegate and clears its timer field.
 */
package unnamed;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Settles a DeadlineFuture once, from whichever comes first: its input finishing (the outcome is
 * passed on) or its timer firing (the future fails with a TimeoutException and the input is
 * cancelled).
 */
public final class TimeoutTask implements Runnable {
    private final AtomicReference<DeadlineFuture> target;

    public TimeoutTask(DeadlineFuture future) {
        this.target = new AtomicReference<>(future);
    }

    @Override
    public void run() {
        // getAndSet(null) lets exactly one caller take the future, even if two threads run this at
        // once.
        DeadlineFuture future = target.getAndSet(null);
        if (future == null) {
            return;
        }
        ListenableFuture input = future.delegate;
        // With no delegate there is no outcome to pass on, so the run ends here.
        if (input == null) {
            return;
        }
        if (input.isDone()) {
            future.setFuture(input);
            return;
        }
        future.timer = null;
        try {
            future.setException(new TimeoutException("Timed out: " + input));
        } finally {
            // Cancelling in finally interrupts the input even if setException throws.
            input.cancel(true);
        }
    }
}

package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * The handle of scheduled work: its delay, its cancellation, and listeners for its outcome.
 */
public interface ScheduledHandle<V> extends ScheduledFuture<V>, ListenableFuture<V> {
}

/*
 * Hands each scheduled task back unchanged.
 */
package unnamed;

import java.util.concurrent.RunnableScheduledFuture;

/**
 * The hook through which DecoratingScheduledExecutor passes each scheduled task; tasks are kept
 * as the executor made them.
 */
public final class FutureDecorators {
    private FutureDecorators() {
    }

    public static RunnableScheduledFuture decorate(RunnableScheduledFuture future) {
        // Null is rejected; any other task is returned as the same instance.
        if (future == null) {
            throw new NullPointerException();
        }
        return future;
    }
}

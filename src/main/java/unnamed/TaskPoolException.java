package unnamed;

import java.util.Locale;

/**
 * Exception that indicates that the thread pool has reached its max allowed queue size, has been
 * shut down, or could not accept a new task.
 */
public final class TaskPoolException extends Exception {
    public TaskPoolException() {
        super("This thread pool is shut down.");
    }

    public TaskPoolException(Throwable e) {
        super(e);
    }

    /**
     * Expects one integer argument, the queue limit, for the %d.
     */
    public TaskPoolException(Object... args) {
        super(String.format(Locale.US, "Thread pool reached its max allowed task queue size=%d", args));
    }
}

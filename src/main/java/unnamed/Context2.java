/*
 * Keeps the current Context2 of each thread in a ThreadLocal. run installs this context around a
 * task and restores the previous one afterwards, even when the task throws.
 */
package unnamed;

/**
 * A call context that tasks run under: {@link #run} makes it the current context of the thread
 * for the length of the task and then puts the previous one back.
 */
public final class Context2 {
    private static final ThreadLocal<Context2> current = new ThreadLocal<>();

    public Context2() {
    }

    /** Returns the context of the running task, or null outside of any. */
    public static Context2 current() {
        return current.get();
    }

    public void run(Runnable task) {
        Context2 previous = current.get();
        current.set(this);
        try {
            task.run();
        } finally {
            // Removing the entry, rather than setting it to null, leaves nothing behind on the
            // thread when no context was current. Nested runs unwind in order.
            if (previous == null) {
                current.remove();
            } else {
                current.set(previous);
            }
        }
    }
}

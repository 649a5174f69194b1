package unnamed;

/**
 * Follows the threads of a thread pool over their life: told when a thread starts and ends, and
 * when a task on it succeeds or fails.
 */
public interface Lifecycle {

    /** A thread with the given native id started. */
    void registerThread(long nativeThreadId);

    /** The thread with the given native id ended; its stats go into the totals. */
    void accumulateThreadStats(long nativeThreadId);

    void recordSuccess();

    void recordFailure();
}

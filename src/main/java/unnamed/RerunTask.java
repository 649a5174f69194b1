/*
 * Runs a MultiTaskRunnable of the stored type on demand. run passes first and second as its first
 * two arguments. call puts null first, second next and first third, runs the job synchronously,
 * and returns an already completed null future.
 */
package unnamed;

/**
 * A {@link MultiTaskRunnable} job of the given type run again, after a hop to another executor,
 * with the same two arguments.
 */
public final class RerunTask implements Runnable, AsyncCallable {
    private final Object first;
    private final Object second;
    private final int type;

    public RerunTask(Object first, Object second, int type, Object unused) {
        this(first, second, type);
    }

    public RerunTask(Object first, Object second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public void run() {
        new MultiTaskRunnable(first, second, null, type).run();
    }

    @Override
    public ListenableFuture call() {
        new MultiTaskRunnable(null, second, first, type).run();
        return FlashTransitions.immediateFuture(null);
    }
}

/*
 * The job is itself the continuation of its block: resumeWith receives the block's outcome, marks
 * the job complete through completeOnce, and passes that same outcome on to the waiting
 * continuation.
 */
package unnamed;

/**
 * A job that runs a suspending block in a scope and completes once, with the block's result or
 * failure; it then resumes the continuation that waits for it.
 */
public class ScopedJob extends ContinuationBase {
    public final Resumable continuation;
    private final ExecutionContext context;
    /**
     * Guarded by the instance lock in completeOnce; once true it is never reset.
     */
    private boolean completed;

    public ScopedJob(ExecutionContext context, Resumable continuation) {
        this.context = context;
        this.continuation = continuation;
    }

    public ExecutionContext context() {
        return context;
    }

    /**
     * Completes the job with the proposed result (a value or a FailedState) and returns its final
     * state, which is that result. A second completion fails.
     */
    public Object completeOnce(Object proposed) {
        // The check and the set happen under one lock, so two racing completions cannot both pass.
        synchronized (this) {
            if (completed) {
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + proposed);
            }
            completed = true;
        }
        return proposed;
    }

    /** Called when the block finishes after having suspended. */
    @Override
    public void resumeWith(Object result) {
        // A second resume throws before the continuation is called, so this path resumes it at
        // most once.
        continuation.resumeWith(completeOnce(result));
    }
}

/*
 * Pairs a ScopedJob with an ExecutionContext. Resuming hands the result straight to the job, while
 * the context stays readable through the public field.
 */
package unnamed;

/**
 * The continuation given to a suspending block that runs in a job with a context, which it keeps:
 * when the block finishes after suspending, it completes the job.
 */
public final class ContextContinuationWrapper extends ContinuationBase {
    private final ScopedJob job;
    public final ExecutionContext context;

    public ContextContinuationWrapper(ScopedJob job, ExecutionContext context) {
        this.job = job;
        this.context = context;
    }

    @Override
    public void resumeWith(Object result) {
        // The result is passed on unchanged; telling success from failure is left to the job.
        job.resumeWith(result);
    }
}

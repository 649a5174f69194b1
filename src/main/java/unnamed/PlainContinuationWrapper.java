/*
 * Passes whatever result the block resumes with straight to the job, without looking at it.
 */
package unnamed;

/**
 * The continuation given to a suspending block that runs in a job with no context: when the block
 * finishes after suspending, it completes the job.
 */
public final class PlainContinuationWrapper extends ContinuationBase {
    private final ScopedJob job;

    public PlainContinuationWrapper(ScopedJob job) {
        this.job = job;
    }

    @Override
    public void resumeWith(Object result) {
        job.resumeWith(result);
    }
}

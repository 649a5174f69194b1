/*
 * A one-shot future that the constructor settles, so it is already done when it is created.
 */
package unnamed;

/**
 * A future that has already failed with the given throwable; get throws it wrapped in an
 * ExecutionException.
 */
public final class FailedResult extends AbstractFutureBase {
    public FailedResult(Throwable throwable) {
        setException(throwable);
    }
}

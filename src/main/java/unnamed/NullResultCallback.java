/*
 * A future callback that does nothing with a result and logs any failure as a warning together
 * with its throwable.
 */
package unnamed;

/** Ignores the value of a future and only logs its failure. Kind 0 is the only kind. */
public final class NullResultCallback implements FutureCallback {
    private final int kind;

    public NullResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable throwable) {
        GcsLog.logWarningWithThrowable(throwable, "Request failed");
    }
}

/*
 * Logs the call's outcome under the EnableBridge tag; a failure is logged with the status taken
 * from the throwable.
 */
package unnamed;

/** Records how the GCS service's call, made when Bridge is enabled, ended. */
public final class CallResultCallback implements FutureCallback {

    private final Object state;

    public CallResultCallback(Object state, int unused) {
        this.state = state;
    }

    @Override
    public void onSuccess(Object result) {
        // Logs only that the call succeeded, not the result.
        InMemoryLogs.logWithTag("EnableBridge", "GCS service call succeeded");
    }

    @Override
    public void onFailure(Throwable throwable) {
        InMemoryLogs.logWithTag("EnableBridge", "GCS service call failed: %s", Status.fromThrowable(throwable));
    }
}

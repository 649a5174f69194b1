/*
 * Callback for the future that stores the user's disallowed packages: success only logs, while
 * failure increments a datastore-write failure counter through the session's service and logs the
 * throwable.
 */
package unnamed;

final class DisallowedPackagesCallback implements FutureCallback {
    final ProbeSession session;

    public DisallowedPackagesCallback(ProbeSession probeSession) {
        this.session = probeSession;
    }

    @Override
    public final void onSuccess(Object result) {
        GcsLog.logWarning("Successfully stored user disallowed packages");
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ClearcutTracker.getInstance(this.session.service).incrementCounter("PROTO_DATASTORE_WRITE_FAILURE");
        GcsLog.logWarningWithThrowable(throwable, "Failed to store user disallowed packages");
    }
}

/*
 * Callback for the future of the VPN bypass change. Success logs the disallowed packages at info
 * level, and failure logs a warning with the throwable. Neither result is passed on.
 */
package unnamed;

/** Logs how the VPN bypass change of a re-establish ended for the session. */
public final class ReestablishCallback implements FutureCallback {
    private final ProbeSession session;

    public ReestablishCallback(ProbeSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object disallowedPackages) {
        GcsLog.logInfo("VPN bypass applied, disallowed packages: %s", disallowedPackages);
    }

    @Override
    public void onFailure(Throwable throwable) {
        GcsLog.logWarningWithThrowable(throwable, "Failed to apply the VPN bypass change");
    }
}

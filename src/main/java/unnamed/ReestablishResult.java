/*
 * Immutable result value. failureCause is whatever string the creator passed and may be null,
 * which toString prints as "null".
 */
package unnamed;

/** The outcome of a request to re-establish the VPN: whether it succeeded and, if not, why. */
public final class ReestablishResult {
    public final boolean succeeded;
    public final String failureCause;

    public ReestablishResult(boolean succeeded, String failureCause) {
        this.succeeded = succeeded;
        this.failureCause = failureCause;
    }

    @Override
    public final String toString() {
        return "ReestablishResult(succeeded=" + succeeded + ", failureCause=" + failureCause + ")";
    }
}

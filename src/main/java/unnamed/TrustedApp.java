/*
 * The immutable result of checking one package. verify only logs and never throws, so a caller
 * that must refuse an untrusted package has to test the trusted field itself.
 */
package unnamed;

/** The outcome of checking one package with {@link TrustedAppChecker}. */
public final class TrustedApp {
    public final String packageName;
    public final boolean trusted;
    /** Why the package is not trusted, or null. */
    public final String reason;

    TrustedApp(String packageName, boolean trusted, String reason) {
        this.packageName = packageName;
        this.trusted = trusted;
        this.reason = reason;
    }

    /** Logs why an untrusted package was refused. */
    public void verify() {
        if (!trusted) {
            LogDelegate.logWarning("TrustedAppChecker", "%s is not trusted: %s", packageName, reason);
        }
    }
}

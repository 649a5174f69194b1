/*
 * A condition whose answer rests only on the platform version and a feature flag, never on the
 * context passed in. Kind 2 is the only kind it handles.
 */
package unnamed;

/**
 * A built-in precondition of a network quality condition; kind 2 holds while network quality tests
 * can run at all (supported platform, feature flag on).
 */
public final class NetworkQualityCheck implements Condition {
    private final NetworkQualityCondition owner;
    private final int kind;

    public NetworkQualityCheck(NetworkQualityCondition owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean matches(ConditionContext context) {
        if (kind != 2) {
            // The kind is checked on every evaluation, so a wrong kind fails at match time, not at
            // construction.
            throw new IllegalStateException("Unknown check " + kind);
        }
        // The version check comes first, so the flag is not read on unsupported platforms.
        return BuildInfo2.isVersionSupported() && (Boolean) ConnectivityFlags.networkQualityEnabled.get();
    }
}

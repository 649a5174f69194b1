/*
 * Snapshot of a SelectionConfigBuilder: the constructor copies the seven references once, so later
 * changes to the builder's fields do not reach a built config, though the referenced objects are
 * shared.
 */
package unnamed;

/**
 * How a bonding session selects its networks: options, preferences, policy, thresholds, limits
 * and overrides, with the bonding spec they were built for. It does not change once built.
 */
public final class SelectionConfig {
    public final Object options;
    public final Object preferences;
    public final Object policy;
    public final Object thresholds;
    public final Object bondingSpec;
    public final Object limits;
    public final Object overrides;

    public SelectionConfig(SelectionConfigBuilder builder) {
        // Each field is taken as the builder holds it, null included, with no check.
        this.options = builder.options;
        this.preferences = builder.preferences;
        this.policy = builder.policy;
        this.thresholds = builder.thresholds;
        this.bondingSpec = builder.bondingSpec;
        this.limits = builder.limits;
        this.overrides = builder.overrides;
    }
}

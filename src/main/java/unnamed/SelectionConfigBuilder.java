/*
 * Mutable holder whose public fields start null and are read once by the SelectionConfig
 * constructor.
 */
package unnamed;

/**
 * Collects the parts of a {@link SelectionConfig}.
 */
public final class SelectionConfigBuilder {
    public Object options;
    public Object preferences;
    public Object policy;
    public Object thresholds;
    public Object bondingSpec;
    public Object limits;
    public Object overrides;
}

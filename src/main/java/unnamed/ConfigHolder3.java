/*
 * Only wraps the given FlagSupplier in a public final field for other code to read.
 */
package unnamed;

/**
 * Holds the flag that tells the process reaper to restart the process for new experiments.
 */
public final class ConfigHolder3 {
    public final FlagSupplier supplier;

    public ConfigHolder3(FlagSupplier supplier) {
        this.supplier = supplier;
    }
}

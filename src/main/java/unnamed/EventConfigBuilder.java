/*
 * build and buildPackage differ only in the per-package flag they pass. mode has no setter and is
 * assigned through its public field.
 */
package unnamed;

/**
 * Collects the settings of an {@link EventConfigs}; it starts disabled with mode 0.
 */
public final class EventConfigBuilder {
    private boolean enabled;
    public int mode;

    public EventConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public EventConfigs build() {
        return new EventConfigs(enabled, mode, false);
    }

    public EventConfigs buildPackage() {
        return new EventConfigs(enabled, mode, true);
    }
}

/*
 * Names a boolean flag by its key and default value, and leaves storage and lookup to BaseFlag.
 */
package unnamed;

/**
 * A boolean Gservices value.
 */
public final class DefaultFlag extends BaseFlag {
    public DefaultFlag(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }
}

package unnamed;

/**
 * A value that a configuration source supplies.
 */
public interface ConfigValue {
}

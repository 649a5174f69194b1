/*
 * Mutable holder with one public field; factory stays null until a caller sets it.
 */
package unnamed;

/**
 * Collects the settings of a {@link WorkConfiguration}.
 */
public final class ConfigurationBuilder {
    public WorkerFactory factory;
}

package unnamed;

/**
 * Collects the settings of a {@link WorkConfiguration}.
 */
public final class ConfigurationBuilder {
    /** The application's worker factory, or null for the default one. */
    public WorkerFactory factory;
}

package unnamed;

/** Being written by the flags helper. */
final class ConfigurationBuilder {
  /** The worker factory of the work configuration (set by the work helper). */
  public WorkerFactory factory;
}

/*
 * Holds the worker factory BackgroundWorkManager uses; DEFAULT carries a null factory, which
 * stands for the default one.
 */
package unnamed;

/** How {@link BackgroundWorkManager} creates workers. */
public final class WorkConfiguration {
  public static final WorkConfiguration DEFAULT = new WorkConfiguration((WorkerFactory) null);

  /** The application's worker factory, or null for the default one. */
  public final WorkerFactory workerFactory;

  public WorkConfiguration(ConfigurationBuilder builder) {
    // Only the builder's factory is taken; nothing else from the builder is kept.
    this(builder.factory);
  }

  private WorkConfiguration(WorkerFactory workerFactory) {
    this.workerFactory = workerFactory;
  }
}

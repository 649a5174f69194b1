/*
 * Takes five sources but keeps only holderSource; each get asks it again, so any caching is up to
 * that source.
 */
package unnamed;

/** Provides the task holder of the broadcast metric service, as the holder source makes it. */
public final class TaskFactory implements BindingProvider {
  private final ConfigSource holderSource;

  public TaskFactory(
      ConfigSource nameSource,
      ConfigSource holderSource,
      ConfigSource cacheSource,
      ConfigSource bhmSource,
      ConfigSource contextSource) {
    this.holderSource = holderSource;
  }

  @Override
  public Object get() {
    return holderSource.get();
  }
}

/*
 * Resolves a scheduled executor. A value present in the ConfigRecord held by the second provider
 * wins; otherwise the first provider supplies one. get and getExecutorDelegate give the same
 * result for any case index.
 */
package unnamed;

/** Provides the executor delegate, preferring a configured one over the fallback provider. */
public final class ExecutorDelegateProvider implements BindingProvider {

  @Override
  public final Object get() {
    switch (caseIndex) {
      case 0:
        return getExecutorDelegate();
      default:
        return getExecutorDelegate();
    }
  }

  private final int caseIndex;
  private final ConfigSource firstProvider;
  private final ConfigSource secondProvider;

  public ExecutorDelegateProvider(ConfigSource firstProvider, ConfigSource secondProvider, int caseIndex) {
    this.caseIndex = caseIndex;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public final ListeningScheduledExecutorService getExecutorDelegate() {
    switch (caseIndex) {
      case 0:
        // secondProvider must be an InstanceProvider holding a ConfigRecord, or these casts throw
        // ClassCastException.
        Object obj = ((InstanceProvider) secondProvider).instance;
        ConfigRecord configRecord = (ConfigRecord) obj;

        ListeningScheduledExecutorService executor;
        if (configRecord.isPresent()) {
          executor = (ListeningScheduledExecutorService) configRecord.get();
        } else {
          executor = (ListeningScheduledExecutorService) firstProvider.get();
        }

        // getClass() throws NullPointerException if the chosen executor is null, so callers never
        // receive null.
        executor.getClass();
        return executor;

      default:
        Object obj2 = ((InstanceProvider) secondProvider).instance;
        ConfigRecord configRecord2 = (ConfigRecord) obj2;

        ListeningScheduledExecutorService executor2;
        if (configRecord2.isPresent()) {
          executor2 = (ListeningScheduledExecutorService) configRecord2.get();
        } else {
          executor2 = (ListeningScheduledExecutorService) firstProvider.get();
        }

        executor2.getClass();
        return executor2;
    }
  }
}

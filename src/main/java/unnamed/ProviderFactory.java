/*
 * Builds one of several bindings chosen by caseIndex from three ConfigSource providers, whose
 * roles differ per case. Cases 0 and 1 start a buffer on the executor from
 * ExecutorDelegateProvider and wrap the result one of two ways depending on a configured flag.
 * Case 2 builds a LazyBackedExecutor, case 4 yields a present or absent ConfigRecord, and the
 * others build samplers.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.Executor;

/** Provider whose binding is chosen by its case index. */
public final class ProviderFactory implements BindingProvider {

  @Override
  public final Object get() {
    switch (caseIndex) {
      case 0:
          // secondProvider must be an InstanceProvider holding a ConfigRecord and firstProvider an
          // ExecutorDelegateProvider; other types throw ClassCastException.
          Object obj = ((InstanceProvider) secondProvider).instance;
          ListeningScheduledExecutorService executor = ((ExecutorDelegateProvider) firstProvider).getExecutorDelegate();

          ConfigRecord configRecord = (ConfigRecord) obj;
          Buffer2 buffer2 = ((DataSupplierFactory) thirdProvider).get();

          // An absent record counts as false, so ErrorLoggingExecutors is the default wrapper;
          // only a present true selects ResultWrappers.
          if (((Boolean) configRecord.or(false)).booleanValue()) {
            return ResultWrappers.wrap(buffer2.startOn(executor));
          } else {
            return ErrorLoggingExecutors.wrap(buffer2.startOn(executor));
          }

      case 1:
          Object obj2 = ((InstanceProvider) secondProvider).instance;
          ListeningScheduledExecutorService executor2 = ((ExecutorDelegateProvider) firstProvider).getExecutorDelegate();

          ConfigRecord configRecord2 = (ConfigRecord) obj2;
          Buffer2 buffer22 = ((DataSupplierFactory) thirdProvider).get();

          if (((Boolean) configRecord2.or(false)).booleanValue()) {
            return ResultWrappers.wrap(buffer22.startOn(executor2));
          } else {
            return ErrorLoggingExecutors.wrap(buffer22.startOn(executor2));
          }

      case 2:
        // The third provider is wrapped in a ScopedProvider, the first must hold a ConfigRecord,
        // and the second supplies the Executor.
        Holder scopedProvider = ScopedProvider.of(thirdProvider);

        Object firstObj = ((InstanceProvider) firstProvider).instance;
        ConfigRecord firstConfigRecord = (ConfigRecord) firstObj;
        Executor executor3 = (Executor) secondProvider.get();

        return new LazyBackedExecutor(scopedProvider, firstConfigRecord, executor3);

      case 3:
        Executor executor4 = (Executor) thirdProvider.get();
        TaskController taskController = (TaskController) firstProvider.get();
        Cache cache = (Cache) secondProvider.get();

        return new DynamicSampler(null);

      case 4:
        Object obj3 = ((InstanceProvider) firstProvider).instance;
        ConfigRecord fstConfig = (ConfigRecord) obj3;

        Object obj4 = ((InstanceProvider) thirdProvider).instance;
        ConfigRecord sndConfig = (ConfigRecord) obj4;

        // Either record being present is enough. For example, with the first absent and the third
        // present, the TaskCallback from secondProvider is still fetched and wrapped with
        // ConfigRecord.of.
        if (fstConfig.isPresent() || sndConfig.isPresent()) {
          TaskCallback taskCallback = (TaskCallback) secondProvider.get();
          ConfigRecord presentBinding = ConfigRecord.of(taskCallback);
          // getClass() throws NullPointerException instead of returning null.
          presentBinding.getClass();
          return presentBinding;
        } else {
          ConfigRecord emptyOptional = Absent.INSTANCE;
          emptyOptional.getClass();
          return emptyOptional;
        }

      default:
        // Any other index, including a negative one, builds a RandomSampler from the first two
        // providers.
        Random random = (Random) firstProvider.get();
        SamplingState samplingState = (SamplingState) secondProvider.get();
        Cache cache2 = (Cache) thirdProvider.get();

        return new RandomSampler(random, samplingState);
    }
  }

  private final int caseIndex;
  private final ConfigSource firstProvider;
  private final ConfigSource secondProvider;
  private final ConfigSource thirdProvider;

  public ProviderFactory(ConfigSource firstProvider, ConfigSource secondProvider, ConfigSource thirdProvider, int caseIndex) {
    this.caseIndex = caseIndex;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  /**
   * Fills the same fields as the four-argument constructor but takes the providers in the order
   * third, first, second; the char array only selects this overload.
   */
  public ProviderFactory(ConfigSource thirdProvider, ConfigSource firstProvider, ConfigSource secondProvider, int caseIndex, char[] charArray) {
    this.caseIndex = caseIndex;
    this.thirdProvider = thirdProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  /**
   * Takes the providers in the order first, third, second; the int array only selects this
   * overload.
   */
  public ProviderFactory(ConfigSource firstProvider, ConfigSource thirdProvider, ConfigSource secondProvider, int caseIndex, int[] intArray) {
    this.caseIndex = caseIndex;
    this.firstProvider = firstProvider;
    this.thirdProvider = thirdProvider;
    this.secondProvider = secondProvider;
  }
}

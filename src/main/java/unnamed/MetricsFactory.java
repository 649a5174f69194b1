/*
 * Acts as one provider for several bindings: get switches on providerId and either builds a
 * MetricEnvironment, chooses an executor, builds a MetricService or builds a DebugEventService.
 * The four stored providers mean different things for each id. The constructor overloads differ
 * only in which argument position lands in which field.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;

/** Provides one of several bindings, selected by {@code providerId}. */
public final class MetricsFactory implements BindingProvider {
  private final int providerId;
  private final ConfigSource firstProvider;
  private final ConfigSource secondProvider;
  private final ConfigSource thirdProvider;
  private final ConfigSource fourthProvider;

  @Override
  public final Object get() {
    // Each call runs the chosen branch again, so cases 0, 2 and default return a new object every
    // time.
    switch (providerId) {
      case 0:
        return new MetricEnvironment(
            (Context) ((InstanceProvider) this.firstProvider).instance,
            ((OptionalSupplier) this.secondProvider).get(),
            (String) thirdProvider.get(),
            this.fourthProvider);
      case 1:
        // The first provider's executor is used only when the legacy flag is set and no process
        // name supplier is configured; otherwise the fourth's is used, e.g. legacy with a supplier
        // present still picks the fourth.
        boolean legacy = ((ExecutorConfig) this.thirdProvider.get()).useLegacyExecutor;
        ConfigRecord processNameSupplier =
                (ConfigRecord) ((InstanceProvider) this.secondProvider).instance;
        Executor primary;
        if (legacy && !processNameSupplier.isPresent())
          primary = (Executor) this.firstProvider.get();
        else {
          primary = (Executor) this.fourthProvider.get();
        }
        primary =
            Objects.requireNonNull(primary);
        return primary;
      case 2:
          return new MetricService(
                secondProvider,
              (Context) ((InstanceProvider) this.firstProvider).instance,
              this.thirdProvider,
                  this.fourthProvider);
      // Any id other than 0, 1 or 2 lands here.
      default:
        return new DebugEventService(
            (DebugEvent) this.firstProvider.get(),
            this.thirdProvider,
            this.secondProvider,
            this.fourthProvider);
    }
  }

  public MetricsFactory(
      ConfigSource firstProvider,
      ConfigSource secondProvider,
      ConfigSource thirdProvider,
      ConfigSource fourthProvider,
      int providerId) {
    this.providerId = providerId;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  /**
   * The tag arrays only select an overload, and their value is ignored. Here the second argument
   * goes to fourthProvider and the fourth to secondProvider.
   */
  public MetricsFactory(
      ConfigSource firstProvider,
      ConfigSource fourthProvider,
      ConfigSource thirdProvider,
      ConfigSource secondProvider,
      int providerId,
      byte[] overloadTag) {
    this.providerId = providerId;
    this.firstProvider = firstProvider;
    this.fourthProvider = fourthProvider;
    this.thirdProvider = thirdProvider;
    this.secondProvider = secondProvider;
  }

  /**
   * Here the first argument is stored as secondProvider and the second as firstProvider.
   */
  public MetricsFactory(
      ConfigSource secondProvider,
      ConfigSource firstProvider,
      ConfigSource thirdProvider,
      ConfigSource fourthProvider,
      int providerId,
      char[] overloadTag) {
    this.providerId = providerId;
    this.secondProvider = secondProvider;
    this.firstProvider = firstProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  /**
   * Here the second argument goes to thirdProvider and the third to secondProvider.
   */
  public MetricsFactory(
      ConfigSource firstProvider,
      ConfigSource thirdProvider,
      ConfigSource secondProvider,
      ConfigSource fourthProvider,
      int providerId,
      short[] overloadTag) {
    this.providerId = providerId;
    this.firstProvider = firstProvider;
    this.thirdProvider = thirdProvider;
    this.secondProvider = secondProvider;
    this.fourthProvider = fourthProvider;
  }
}

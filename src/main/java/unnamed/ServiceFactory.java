/*
 * A provider that builds one of two timer services, picked by index: 0 gives a
 * SamplingTimerService and any other value gives a TimerMetricService. Each get call builds a new
 * service from the stored suppliers and wraps the config holder in ScopedProvider. The two paths
 * use several fields in different roles, so a field's name fits only one of them.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory implements BindingProvider {
   private final int index;
   private final ConfigSource dispatcherFactoryProvider;
   private final ConfigSource executorProvider;
   private final ConfigSource configSourceProvider;
   private final ConfigSource configHolderProvider;
   private final ConfigSource samplerProvider;
   private final ConfigSource samplerFactoryProvider;

   @Override
   public final Object get() {
      switch (this.index) {
         case 0:
            // Index 0 is the only value mapped to SamplingTimerService; negative and larger
            // indexes all go to the timer service.
            return this.getSamplingTimerService();
         default:
            return this.getTimerMetricService();
      }
   }

   private final SamplingTimerService getSamplingTimerService() {
      ConfigSource executorSource = this.executorProvider;
      // On this path, dispatcherFactoryProvider must be a MetricFactoryProvider and
      // samplerFactoryProvider a RateSamplerFactory. samplerProvider reaches the service as a
      // plain supplier.
      MetricDispatcherFactory metricDispatcherFactory = ((MetricFactoryProvider) this.dispatcherFactoryProvider).get();
      ListeningScheduledExecutorService executor = (ListeningScheduledExecutorService) executorSource.get();
      ScopedProvider.of(this.configSourceProvider);
      ConfigSource samplerFactoryProvider = this.samplerFactoryProvider;
      Holder configProvider = ScopedProvider.of(this.configHolderProvider);
      Buffer2 rateSampler = ((RateSamplerFactory) samplerFactoryProvider).get();
      ConfigSource samplerProvider = this.samplerProvider;
      return new SamplingTimerService(metricDispatcherFactory, executor, configProvider, samplerProvider, rateSampler);
   }

   private final TimerMetricService getTimerMetricService() {
      ConfigSource executorSource = this.executorProvider;
      // The roles swap on this path: samplerFactoryProvider is the MetricFactoryProvider,
      // samplerProvider is the RateSamplerFactory, and dispatcherFactoryProvider becomes the
      // scoped metric Holder.
      MetricDispatcherFactory metricDispatcherFactory = ((MetricFactoryProvider) this.samplerFactoryProvider).get();
      // Here the executor's value only needs to be an Executor, while the sampling path needs a
      // ListeningScheduledExecutorService.
      Executor executor = (Executor) executorSource.get();
      ConfigSource samplerProvider = this.samplerProvider;
      ConfigSource dispatcherFactoryProvider = this.dispatcherFactoryProvider;
      Holder configProvider = ScopedProvider.of(this.configHolderProvider);
      Holder metricProvider = ScopedProvider.of(dispatcherFactoryProvider);
      Buffer2 rateSampler = ((RateSamplerFactory) samplerProvider).get();
      ConfigSource configSource = this.configSourceProvider;
      return new TimerMetricService(metricDispatcherFactory, executor, configProvider, metricProvider, configSource, rateSampler);
   }

   public ServiceFactory(final ConfigSource dispatcherFactoryProvider, final ConfigSource executorProvider, final ConfigSource configSourceProvider, final ConfigSource configHolderProvider, final ConfigSource samplerProvider, final ConfigSource samplerFactoryProvider, final int index) {
      this.index = index;
      this.dispatcherFactoryProvider = dispatcherFactoryProvider;
      this.executorProvider = executorProvider;
      this.configSourceProvider = configSourceProvider;
      this.configHolderProvider = configHolderProvider;
      this.samplerProvider = samplerProvider;
      this.samplerFactoryProvider = samplerFactoryProvider;
   }

   /**
    * Fills the same six suppliers from a different parameter order, so callers must match that
    * order to the roles each path expects.
    */
   public ServiceFactory(final ConfigSource samplerFactoryProvider, final ConfigSource executorProvider, final ConfigSource configHolderProvider, final ConfigSource dispatcherFactoryProvider, final ConfigSource configSourceProvider, final ConfigSource samplerProvider, final int index, final byte[] marker) {
      this.index = index;
      this.samplerFactoryProvider = samplerFactoryProvider;
      this.executorProvider = executorProvider;
      this.configHolderProvider = configHolderProvider;
      this.dispatcherFactoryProvider = dispatcherFactoryProvider;
      this.configSourceProvider = configSourceProvider;
      this.samplerProvider = samplerProvider;
   }
}

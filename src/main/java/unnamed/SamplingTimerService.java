/*
 * A service that, on construction, asks the dispatcher factory for a dispatcher on its executor
 * using the fixed rate-limit config. It also stores a sampler made from rateSampler at rate 1.0.
 * run queues a TaskDispatcher, tagged 12 and pointing back at this service, on that same executor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SamplingTimerService extends BaseService implements TaskCallback {
   private final ListeningScheduledExecutorService executor;
   public final Holder configProvider;
   public final AtomicReference samplingRate = new AtomicReference();
   public final Buffer2 rateSampler;

   public SamplingTimerService(final MetricDispatcherFactory metricDispatcherFactory, final ListeningScheduledExecutorService executor, final Holder configProvider, final ConfigSource configSource, final Buffer2 rateSampler) {
      super(null);
      this.executor = executor;
      this.configProvider = configProvider;
      this.rateSampler = rateSampler;
      metricDispatcherFactory.createDispatcher(executor, RateLimitConfigProvider.INSTANCE, configSource);
      this.samplingRate.set(rateSampler.createSampler(1.0F));
   }

   @Override
   public final void run() {
      TaskDispatcher task = new TaskDispatcher(this, 12);
      FlashTransitions.submitRunnable(task, this.executor);
   }
}

/*
 * One provider class that serves many bindings; caseIndex, fixed at construction, picks which
 * object get builds or fetches. Each case casts the wrapped provider to the type that case needs,
 * so a mismatched provider throws ClassCastException at get time. Cases 4 to 12 and 15 read an
 * optional config record, falling back to a keyed source or a default. Cases 18, 19 and the
 * default go through process-wide holders given a context.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ComponentFactory implements BindingProvider {
  private final int caseIndex;
  private final ConfigSource provider;

  public ComponentFactory(ConfigSource provider, int caseIndex) {
    this.caseIndex = caseIndex;
    this.provider = provider;
  }

  // Each caseIndex stands for one binding this factory provides.
  @Override
  public final Object get() {
    Context context;
    Cache cache;
    switch (caseIndex) {
      case 0:
        context = ((ContextProvider2) provider).get();
        // Copies the certificates of the context's package into an immutable list.
        return new AppSignatures(ImmutableList.copyOf(PackageInfoUtil.forContext(context).getCertificates()));
      case 1:
        context = ((ContextProvider2) provider).get();
        return new ConfigHolder(context, null);
      case 2:
        {
          Buffer2 buffer = ((DataSupplierFactory) provider).get();
          // Builds a scheduled pool whose threads come from a factory named Scheduler, decorates
          // it for listenable futures, and lets the provider's Buffer2 wrap the result.
          ScheduledThreadPoolExecutor executor =
              new DecoratingScheduledExecutor(Cache.named("Scheduler", NamedThreadFactory.defaultThreadFactory));
          // Cancelled tasks are taken off the work queue at once instead of waiting for their
          // scheduled time.
          executor.setRemoveOnCancelPolicy(true);
          return Objects.requireNonNull(buffer.wrap(FlashTransitions.listeningScheduledDecorator(executor)));
        }
      case 3:
        {
          Executor exec = (Executor) provider.get();
          return new Buffer2((byte[]) null);
        }
      case 4:
        // The record's value is used when present, otherwise the keyed fallback source is read;
        // requireNonNull makes a null result fail here rather than at the caller.
        return Objects.requireNonNull((Metrics) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.METRICS_KEY)).get());
      case 5:
        return Objects.requireNonNull((Tracer) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.TRACER_KEY)).get());
      case 6:
        return Objects.requireNonNull((Exporter) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.EXPORTER_KEY)).get());
      case 7:
        return Objects.requireNonNull((Sampler) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.SAMPLER_KEY)).get());
      case 8:
        return Objects.requireNonNull((Reporter) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.REPORTER_KEY)).get());
      case 9:
        // Unlike the keyed cases, the fallback here is a default TimerSpec built on the spot, and
        // the result is not null-checked.
        return (TimerSpec) ((ConfigRecord) ((InstanceProvider) provider).instance).or(TimerSpec.defaults().build());
      case 10:
        return Objects.requireNonNull((DynamicTraceConfig) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.DYNAMIC_TRACE_KEY)).get());
      case 11:
        return Objects.requireNonNull((ThresholdSource) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.THRESHOLD_KEY)).get());
      case 12:
        return Objects.requireNonNull((SamplingTraceConfig) ((ConfigSource) ((ConfigRecord) ((InstanceProvider) provider).instance).or(ConfigSupplier.SAMPLING_TRACE_KEY)).get());
      case 13:
        return new Buffer2((Context) ((InstanceProvider) provider).instance, (byte[]) null);
      case 14:
        cache = (Cache) provider.get();
        // Seeded with the milliseconds elapsed since boot.
        return new Random(SystemClock.elapsedRealtime());
      case 15:
        return (Cache) ((ConfigRecord) ((InstanceProvider) provider).instance).or(new Cache());
      case 16:
        cache = (Cache) provider.get();
        return new IdGenerator();
      case 17:
        return Objects.requireNonNull(((SetProvider) ((InstanceProvider) provider).instance).get());
      case 18:
        // Returns the holder's enabled check for the context as a boxed Boolean.
        return PrimesConfigHolder.INSTANCE.get().isEnabled((Context) ((InstanceProvider) provider).instance);
      case 19:
        return Objects.requireNonNull(PrimesConfigHolder.INSTANCE.get().getConfig((Context) ((InstanceProvider) provider).instance));
      default:
        return Objects.requireNonNull(ClientLoggingHolder.INSTANCE.get().create((Context) ((InstanceProvider) provider).instance));
    }
  }
}

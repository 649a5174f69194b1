/*
 * Turns three kinds of measurement into MetricProto messages and sends each to the transmitters
 * its source currently yields. The constructor reduces the timer, memory and crash configurations
 * to three flags through enablementOf. Every public entry point checks its flag first, so an
 * instance with every flag false and no source does nothing. startMonitoring installs a crash
 * handler once, while startTracking and stopTimer each send one message per call; all of them
 * build nested messages inside out and finish in send.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.util.Collection;
import java.util.Collections;

/**
 * Primes as the app sets it up: times events, takes memory snapshots and reports crashes of this
 * process, each as a {@link MetricProto} handed to every configured {@link MetricTransmitter}.
 * Which kinds are measured follows the timer, memory and crash configurations.
 */
public final class PrimesComponent implements PrimesOptionsHolder {
  /** Measures nothing; used until Primes is set up, or when it is turned off. */
  static final PrimesComponent DISABLED = new PrimesComponent();

  private static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/performance/primes/Primes");

  /** Presence bits of the metric fields written here. */
  private static final int EVENT_NAME_BIT = 4;
  private static final int MEMORY_METRIC_BIT = 8;
  private static final int CRASH_METRIC_BIT = 0x40;

  private final Context context;
  private final ConfigSource transmitterSource;
  private final boolean timerEnabled;
  private final boolean memoryEnabled;
  private final boolean crashEnabled;
  private final ConfigRecord primesOptions;
  /**
   * Guarded by the lock of startMonitoring. It stops the handler from being installed twice, which
   * would report each crash twice.
   */
  private boolean monitoring;

  /**
   * The state of DISABLED: every flag is false and the context and source are null, so every entry
   * point returns early.
   */
  private PrimesComponent() {
    context = null;
    transmitterSource = null;
    timerEnabled = false;
    memoryEnabled = false;
    crashEnabled = false;
    primesOptions = Absent.INSTANCE;
  }

  public PrimesComponent(
      Context context,
      ConfigSource transmitterSource,
      ConfigRecord globalConfig,
      ConfigRecord unusedConfig1,
      ConfigRecord memoryConfig,
      ConfigRecord timerConfig,
      ConfigRecord crashConfig,
      ConfigRecord networkConfig,
      ConfigRecord storageConfig,
      ConfigRecord jankConfig,
      ConfigRecord traceConfig,
      ConfigRecord cpuConfig,
      ConfigRecord packageConfig,
      ConfigRecord tikTokConfig,
      ConfigRecord memoryLeakConfig,
      ConfigRecord unusedConfig2,
      ConfigRecord batteryConfig,
      ConfigRecord primesOptions,
      ConfigRecord unusedConfig3) {
    this.context = context;
    this.transmitterSource = transmitterSource;
    // Only an enablement of exactly 2 turns timing or memory on; 1, 3 or an absent record leave it
    // off. Example: a timer record whose PrimesFeatureConfig has enablement 1 gives timerEnabled
    // false.
    this.timerEnabled = enablementOf(timerConfig) == 2;
    this.memoryEnabled = enablementOf(memoryConfig) == 2;
    // Crash reporting is on unless its configuration turns it off.
    this.crashEnabled = crashConfig.isPresent() && enablementOf(crashConfig) != 3;
    this.primesOptions = primesOptions;
  }

  /** The options Primes was set up with, or absent. */
  @Override
  public ConfigRecord options() {
    return primesOptions;
  }

  /** Reports uncaught exceptions of this process as crash metrics, before the app dies. */
  public synchronized void startMonitoring() {
    if (!crashEnabled || monitoring) {
      return;
    }
    monitoring = true;
    // Captures the handler installed before this one so that it still runs after the crash metric
    // is sent; when there was none, only reportCrash runs.
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(
        (thread, throwable) -> {
          // Runs on the crashing thread before the previous handler, which may end the process, so
          // the metric is handed off first.
          reportCrash();
          if (previous != null) {
            previous.uncaughtException(thread, throwable);
          }
        });
  }

  /** Starts tracking memory: the first snapshot is taken and sent now. */
  public void startTracking() {
    if (!memoryEnabled) {
      return;
    }
    // Only the Dalvik PSS field of the Android stats is filled from the platform's memory info.
    Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
    Debug.getMemoryInfo(memoryInfo);

    MessageBuilder androidStats = AndroidMemoryStats.DEFAULT_INSTANCE.createBuilder();
    ((AndroidMemoryStats) androidStats.instance).dalvikPss = memoryInfo.dalvikPss;
    MessageBuilder memoryStats = MemoryStats.DEFAULT_INSTANCE.createBuilder();
    ((MemoryStats) memoryStats.instance).holder = (AndroidMemoryStats) androidStats.build();

    MessageBuilder threadStats = ThreadStatsProto.DEFAULT_INSTANCE.createBuilder();
    ThreadStatsProto threads = (ThreadStatsProto) threadStats.instance;
    threads.threadCount = Thread.activeCount();
    // Bit 4 marks threadCount as present in ThreadStatsProto; bit 8 below marks processName and is
    // set only when a name was found.
    threads.bitField0_ |= 4;
    String processName = processName();
    if (processName != null) {
      threads.processName = processName;
      threads.bitField0_ |= 8;
    }
    MessageBuilder threadMetric = ThreadMetric.DEFAULT_INSTANCE.createBuilder();
    ((ThreadMetric) threadMetric.instance).threadStats = (ThreadStatsProto) threadStats.build();

    MessageBuilder memoryMetric = MemoryMetric.DEFAULT_INSTANCE.createBuilder();
    MemoryMetric memory = (MemoryMetric) memoryMetric.instance;
    memory.memoryStats = (MemoryStats) memoryStats.build();
    memory.threadMetric = (ThreadMetric) threadMetric.build();

    MessageBuilder metric = MetricProto.DEFAULT_INSTANCE.createBuilder();
    MetricProto proto = (MetricProto) metric.instance;
    proto.memoryMetric = (MemoryMetric) memoryMetric.build();
    proto.presenceBits |= MEMORY_METRIC_BIT;
    send((MetricProto) metric.build());
  }

  /** Stops the timer and sends its duration under the event name. */
  public void stopTimer(TimerHandle timer, EventName eventName) {
    // A null or empty timer, or a missing event name, sends nothing and leaves the timer's span
    // untouched.
    if (!timerEnabled || TimerHandle.isEmpty(timer) || eventName == null) {
      return;
    }
    // The end is set before durationMs() is read below; calling stopTimer twice on one timer
    // stamps the end again and sends a second metric.
    timer.span.end = PrimesInstant.now();

    MessageBuilder timerMetric = TimerMetric.DEFAULT_INSTANCE.createBuilder();
    TimerMetric timing = (TimerMetric) timerMetric.instance;
    timing.durationMs = timer.durationMs();
    // Bit 1 marks durationMs as present.
    timing.bitField0_ |= 1;

    MessageBuilder metric = MetricProto.DEFAULT_INSTANCE.createBuilder();
    MetricProto proto = (MetricProto) metric.instance;
    proto.eventName = eventName.name;
    proto.presenceBits |= EVENT_NAME_BIT;
    proto.timerMetric = (TimerMetric) timerMetric.build();
    send((MetricProto) metric.build());
  }

  private void reportCrash() {
    MessageBuilder crashMetric = CrashMetric.DEFAULT_INSTANCE.createBuilder();
    ((CrashMetric) crashMetric.instance).crashed = true;
    MessageBuilder metric = MetricProto.DEFAULT_INSTANCE.createBuilder();
    MetricProto proto = (MetricProto) metric.instance;
    proto.crashMetric = (CrashMetric) crashMetric.build();
    proto.presenceBits |= CRASH_METRIC_BIT;
    send((MetricProto) metric.build());
  }

  /** Hands the metric to every transmitter; one failing transmitter does not stop the others. */
  private void send(MetricProto metric) {
    // The transmitters are fetched again for every metric, so a change in what the source yields
    // takes effect on the next send.
    for (Object transmitter : transmitters()) {
      // An element that is not a MetricTransmitter raises ClassCastException, which is a
      // RuntimeException, so it is logged and skipped like a failed send; Errors still propagate.
      try {
        ((MetricTransmitter) transmitter).transmit(metric);
      } catch (RuntimeException e) {
        logger.atWarning().withCause(e).log("Transmitter %s failed to send a metric", transmitter);
      }
    }
  }

  private Collection<?> transmitters() {
    Object transmitters = transmitterSource == null ? null : transmitterSource.get();
    // A null source, a null value or anything other than a Collection gives an empty list, so the
    // metric is dropped without a log entry.
    return transmitters instanceof Collection ? (Collection<?>) transmitters : Collections.emptyList();
  }

  private String processName() {
    // From API 28 the name comes from Application.getProcessName; earlier releases fall back to
    // the application info, which needs a non-null context.
    if (Build.VERSION.SDK_INT >= 28) {
      return Application.getProcessName();
    }
    return context.getApplicationInfo().processName;
  }

  /**
   * The enablement of a metric kind: 1 default, 2 enabled, 3 disabled; 0 when not configured. The
   * record holds a source that builds the configuration.
   */
  private static int enablementOf(ConfigRecord record) {
    // Example: a present record holding a ConfigSource whose get() returns PrimesFeatureConfig(2,
    // false) is unwrapped once and gives 2. A record holding the config directly works as well,
    // and any other object gives 0.
    if (record == null || !record.isPresent()) {
      return 0;
    }
    Object config = record.get();
    if (config instanceof ConfigSource) {
      config = ((ConfigSource) config).get();
    }
    return config instanceof PrimesFeatureConfig ? ((PrimesFeatureConfig) config).enablement : 0;
  }
}

/*
 * Builds and sends one metric. call first decides sampling. Unless that decision carries a sample
 * rate of -1, it copies the metric proto and adds application info, device stats, a component
 * name, sampling parameters, debug logs, extra packet data, event name, extension and accountable
 * component, then hands the result to every transmitter. Inputs come from the DataPlaneSignals
 * components and the Metric passed in; the only shared state it changes is the rate counter, under
 * its lock. Later blocks overwrite fields set by earlier ones, so their order matters.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Task to upload the Primes metric. */
public final class MetricDispatcherTask implements AsyncCallable {

  public final DataPlaneSignals components;
  public final Metric metric;

  @Override
  public final ListenableFuture call() {
    Duration2 duration;
    // Unsampled metrics skip the limiter and get a fixed sampling message with strategy 2.
    if (metric.isUnsampled) {
      MessageBuilder unsampledBuilder = Duration2.DEFAULT_INSTANCE.createBuilder();
      if (!unsampledBuilder.instance.isMutable()) {
        unsampledBuilder.copyOnWrite();
      }
      Duration2 unsampled = (Duration2) unsampledBuilder.instance;
      unsampled.strategy = 2;
      unsampled.presenceBits |= 4;
      duration = (Duration2) unsampledBuilder.build();
    } else {
      Long sampleRatePermille = metric.sampleRatePermille;
      SamplingController samplingController = (SamplingController) components.samplingStuff;
      boolean perMetricSampling = samplingController.perMetricSampling;
      BaseRateLimiter limiter = samplingController.limiter;
      // With per-metric sampling, the metric's own rate, which may be null, goes to the limiter;
      // otherwise the limiter applies its default rule.
      if (perMetricSampling) {
        duration = limiter.shouldLogMetric(sampleRatePermille);
      } else {
        duration = limiter.shouldLogDefault();
      }
    }

    ListenableFuture result;
    // A sample rate of -1 means drop: the task returns a completed null future, and no transmitter
    // or rate counter is touched.
    if (duration.sampleRate == -1L) {
      result = ImmediateFuture.NULL;
    } else {
      MetricEnvironment environment =
          (MetricEnvironment) ((ConfigSource) components.metricEnvironmentProvider).get();
      MetricProto metricProto = metric.metric;
      // dynamicMethod(5) gives a builder, and mergeFrom copies the stored proto into it, so the
      // Metric's own proto object is not written to.
      MessageBuilder builder = (MessageBuilder) metricProto.dynamicMethod(5);
      builder.mergeFrom(metricProto);

      MessageBuilder primesVersion = ApplicationInfo.DEFAULT_INSTANCE.createBuilder();
      int deviceType = environment.deviceType;
      if (!primesVersion.instance.isMutable()) {
        primesVersion.copyOnWrite();
      }
      ProtoMessage deviceTypeMessage = primesVersion.instance;
      ApplicationInfo withDeviceType = (ApplicationInfo) deviceTypeMessage;
      // The environment's device type is stored one lower, e.g. 3 is written as 2.
      withDeviceType.deviceType = deviceType - 1;
      withDeviceType.presenceBits |= 4;
      String packageName = environment.packageName;
      if (packageName != null) {
        if (!deviceTypeMessage.isMutable()) {
          primesVersion.copyOnWrite();
        }
        ApplicationInfo withPackage = (ApplicationInfo) primesVersion.instance;
        withPackage.presenceBits |= 1;
        withPackage.packageName = packageName;
      }
      if (!primesVersion.instance.isMutable()) {
        primesVersion.copyOnWrite();
      }
      ProtoMessage versionMessage = primesVersion.instance;
      ApplicationInfo withVersion = (ApplicationInfo) versionMessage;
      withVersion.presenceBits |= 8;
      withVersion.primesVersion = 579209593L;
      String accountName = environment.accountName;
      if (accountName != null) {
        if (!versionMessage.isMutable()) {
          primesVersion.copyOnWrite();
        }
        ApplicationInfo withAccount = (ApplicationInfo) primesVersion.instance;
        withAccount.presenceBits |= 2;
        withAccount.accountName = accountName;
      }
      MetricStats stats = metricProto.stats;
      // Missing stats, process info or process details fall back to default instances, so this
      // chain does not dereference null.
      ProcessInfo processInfo = (stats == null ? MetricStats.DEFAULT_INSTANCE : stats).processInfo;
      ProcessDetails processDetails =
          (processInfo == null ? ProcessInfo.DEFAULT_INSTANCE : processInfo).processDetails;
      ProcessDetails details =
          processDetails == null ? ProcessDetails.DEFAULT_INSTANCE : processDetails;
      String processName;
      // The metric's own process name is used only when its details have bit 8 set and the session
      // provider returns true; it is then qualified with the package name.
      if ((details.presenceBits & 8) != 0
          && (Boolean) environment.sessionProvider.get()) {
        processName =
            ProcessNames.qualifiedProcessName(environment.packageName, details.processName);
      } else {
        processName = environment.processName;
      }
      // With no name from either source, the process name field stays unset.
      if (processName != null) {
        if (!primesVersion.instance.isMutable()) {
          primesVersion.copyOnWrite();
        }
        ApplicationInfo withProcess = (ApplicationInfo) primesVersion.instance;
        withProcess.presenceBits |= 0x10;
        withProcess.processName = processName;
      }

      // Every write below is preceded by this isMutable check and copyOnWrite; any new field write
      // needs the same guard.
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      MetricProto withApplicationInfo = (MetricProto) builder.instance;
      withApplicationInfo.applicationInfo = (ApplicationInfo) primesVersion.build();
      withApplicationInfo.presenceBits |= 0x800000;

      // Device stats are gathered only when DirectBootUtils reports the user unlocked; otherwise
      // the field stays unset.
      if (DirectBootUtils.isUserUnlocked(environment.context)) {
        MessageBuilder metricUsage = DeviceStats.DEFAULT_INSTANCE.createBuilder();
        // Integer division truncates, e.g. 1,500 becomes 1.
        long diskKb = environment.storageProbe.directory().getFreeSpace() / 1024L;
        if (!metricUsage.instance.isMutable()) {
          metricUsage.copyOnWrite();
        }
        DeviceStats withDisk = (DeviceStats) metricUsage.instance;
        withDisk.presenceBits |= 1;
        withDisk.freeDiskKb = diskKb;
        long memory = (Long) environment.memoryProvider.get();
        if (!metricUsage.instance.isMutable()) {
          metricUsage.copyOnWrite();
        }
        DeviceStats withMemory = (DeviceStats) metricUsage.instance;
        withMemory.presenceBits |= 2;
        withMemory.availableMemory = memory;
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        MetricProto withDeviceStats = (MetricProto) builder.instance;
        withDeviceStats.deviceStats = (DeviceStats) metricUsage.build();
        withDeviceStats.presenceBits |= 0x2000000;
      }

      ValueSupplier processNameSupplier = environment.processNameSupplier;
      RuntimeException exception = null;
      String name;
      if (processNameSupplier == null) {
        name = null;
      } else {
        name = ((EventName) processNameSupplier.get()).name;
      }
      // TextUtils.isEmpty treats both a missing supplier (null name) and an empty name as no name,
      // leaving the component untouched.
      if (!TextUtils.isEmpty(name)) {
        ProtoMessage existingComponent = metricProto.accountableComponent;
        if (existingComponent == null) {
          existingComponent = AccountableComponent.DEFAULT_INSTANCE;
        }
        MessageBuilder usage = (MessageBuilder) existingComponent.dynamicMethod(5);
        usage.mergeFrom(existingComponent);
        // An unnamed component takes the supplied name; a named one is prefixed, e.g. supplied
        // feed and existing list give feed::list. The existing name is read from the original
        // proto, not from builder.
        if (((AccountableComponent) usage.instance).name.isEmpty()) {
          if (!usage.instance.isMutable()) {
            usage.copyOnWrite();
          }
          AccountableComponent named = (AccountableComponent) usage.instance;
          named.presenceBits |= 1;
          named.name = name;
        } else {
          String combined =
              new StringBuilder(name)
                  .append("::")
                  .append(((AccountableComponent) usage.instance).name)
                  .toString();
          if (!usage.instance.isMutable()) {
            usage.copyOnWrite();
          }
          AccountableComponent named = (AccountableComponent) usage.instance;
          named.presenceBits |= 1;
          named.name = combined;
        }
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        MetricProto withComponent = (MetricProto) builder.instance;
        withComponent.accountableComponent = (AccountableComponent) usage.build();
        withComponent.presenceBits |= 0x8000000;
      }

      // The partial metric is built and copied into a fresh builder; all later steps write only to
      // finalBuilder.
      ProtoMessage partialMetric = (MetricProto) builder.build();
      MessageBuilder finalBuilder = (MessageBuilder) partialMetric.dynamicMethod(5);
      finalBuilder.mergeFrom(partialMetric);
      if (!finalBuilder.instance.isMutable()) {
        finalBuilder.copyOnWrite();
      }
      MetricProto withDuration = (MetricProto) finalBuilder.instance;
      withDuration.samplingParameters = duration;
      withDuration.presenceBits |= 0x200000;

      // Debug logs are attached only when debug logs time is set and debug logs are configured.
      if (metric.debugLogsTime != null && ((ConfigRecord) components.packetLossSeries).isPresent()) {
        int debugLogsMaxSize = metric.debugLogsSize;
        ((Boolean) ((ConfigSource) components.downlinkSeries).get()).booleanValue();
        List debugEvents = new ArrayList<>();
        Collections.sort(debugEvents, PingRecordComparator.MODE_3);
        MessageBuilder debugInfo = DebugLogEntries.DEFAULT_INSTANCE.createBuilder();
        // Keeps at most the last debugLogsSize events, e.g. 10 events with size 3 start at index
        // 7, and size 0 leaves none.
        int firstIndex = Math.max(debugEvents.size() - debugLogsMaxSize, 0);
        if (firstIndex < debugEvents.size()) {
          Object payload = ((DebugEvent) debugEvents.get(firstIndex)).payload;
          throw null;
        }
        DebugLogEntries entries = (DebugLogEntries) debugInfo.build();
        if (!finalBuilder.instance.isMutable()) {
          finalBuilder.copyOnWrite();
        }
        MetricProto withDebugLogs = (MetricProto) finalBuilder.instance;
        withDebugLogs.debugLogs = entries;
        withDebugLogs.presenceBits |= 0x400000;
      }

      ConfigRecord packetInfoConfig = (ConfigRecord) components.uplinkPacketSeries;
      // Extra data from the configured provider is appended to what the metric already carries; a
      // list that is not modifiable is first replaced by a mutable copy so addAll can add to it.
      if (packetInfoConfig.isPresent()) {
        ImmutableList metricPacketInfo = ((MetricDataProvider) packetInfoConfig.get()).get();
        if (!finalBuilder.instance.isMutable()) {
          finalBuilder.copyOnWrite();
        }
        MetricProto withExtraData = (MetricProto) finalBuilder.instance;
        ProtoList extraData = withExtraData.extraData;
        if (!extraData.isModifiable()) {
          withExtraData.extraData = ProtoMessage.mutableCopy(extraData);
        }
        ProtoMessage.addAll(metricPacketInfo, withExtraData.extraData);
      }

      // A null custom event name resets the event name field to its default value.
      String customEventName = metric.customEventName;
      // When the name is not constant, it goes to the customEventName field instead, and eventName
      // keeps its built value.
      if (metric.isEventNameConstant) {
        if (customEventName != null) {
          if (!finalBuilder.instance.isMutable()) {
            finalBuilder.copyOnWrite();
          }
          MetricProto withEventName = (MetricProto) finalBuilder.instance;
          withEventName.presenceBits |= 4;
          withEventName.eventName = customEventName;
        } else {
          if (!finalBuilder.instance.isMutable()) {
            finalBuilder.copyOnWrite();
          }
          MetricProto withEventName = (MetricProto) finalBuilder.instance;
          withEventName.presenceBits &= ~4;
          withEventName.eventName = MetricProto.DEFAULT_INSTANCE.eventName;
        }
      } else if (customEventName != null) {
        if (!finalBuilder.instance.isMutable()) {
          finalBuilder.copyOnWrite();
        }
        MetricProto withEventName = (MetricProto) finalBuilder.instance;
        withEventName.presenceBits = 2 | withEventName.presenceBits;
        withEventName.customEventName = customEventName;
      } else {
        if (!finalBuilder.instance.isMutable()) {
          finalBuilder.copyOnWrite();
        }
        MetricProto withEventName = (MetricProto) finalBuilder.instance;
        withEventName.presenceBits &= ~2;
        withEventName.customEventName = MetricProto.DEFAULT_INSTANCE.customEventName;
      }

      Object extensionSource = components.synSeries;
      MetricExtension metricExtension = metric.metricExtension;
      Object extension = metricExtension;
      Object existingExtension = ((ConfigSource) extensionSource).get();
      // When both a configured extension and the metric's own exist, the metric's is merged onto a
      // copy of the configured one; with only one, that one is used; with neither, the field is
      // left as built.
      if (existingExtension != null || extension != null) {
        if (existingExtension != null && extension != null) {
          ProtoMessage existing = (ProtoMessage) existingExtension;
          MessageBuilder existingCopy = (MessageBuilder) existing.dynamicMethod(5);
          existingCopy.mergeFrom(existing);
          MessageBuilder merger = existingCopy;
          merger.mergeFrom(metricExtension);
          extension = (MetricExtension) merger.build();
        } else if (existingExtension != null) {
          extension = existingExtension;
        }
        if (!finalBuilder.instance.isMutable()) {
          finalBuilder.copyOnWrite();
        }
        MetricProto withExtension = (MetricProto) finalBuilder.instance;
        withExtension.metricExtension = (MetricExtension) extension;
        withExtension.presenceBits |= 0x4000000;
      }

      String accountableComponentName = metric.accountableComponentName;
      // A non-null accountableComponentName replaces the whole component set above, including any
      // name combined from the supplier.
      if (accountableComponentName != null) {
        MessageBuilder accountable = AccountableComponent.DEFAULT_INSTANCE.createBuilder();
        if (!accountable.instance.isMutable()) {
          accountable.copyOnWrite();
        }
        AccountableComponent named = (AccountableComponent) accountable.instance;
        named.presenceBits |= 1;
        named.name = accountableComponentName;
        if (!finalBuilder.instance.isMutable()) {
          finalBuilder.copyOnWrite();
        }
        MetricProto withComponent = (MetricProto) finalBuilder.instance;
        withComponent.accountableComponent = (AccountableComponent) accountable.build();
        withComponent.presenceBits |= 0x8000000;
      }

      Object dispatcher = components.uplinkSeries;
      MetricProto finalMetric = (MetricProto) finalBuilder.build();
      // The transmitter list is read from the holder's supplier on each dispatch, and the futures
      // builder is sized to match it.
      ImmutableList transmitters =
          (ImmutableList) ((MetricDispatcherHolder) dispatcher).transmitters.get();
      ImmutableList.Builder futures = ImmutableList.builderWithExpectedSize(transmitters.size());
      // Failures are rethrown only after every transmitter has been tried.
      int size = transmitters.size();
      for (int i = 0; i < size; i++) {
        MetricTransmitter transmitter = (MetricTransmitter) transmitters.get(i);
        try {
          futures.add(transmitter.transmit(finalMetric));
        } catch (RuntimeException e) {
          LogHelper.logWithCause(
              MetricDispatcherHolder.logger.atWarning(),
              "One transmitter failed to send message",
              "com/google/android/libraries/performance/primes/metrics/core/MetricDispatcher",
              "dispatch",
              'J',
              "MetricDispatcher.java",
              e);
          // Each failure is logged as a warning; the first becomes the exception to throw, and
          // later ones are passed to LogHelper.addSuppressed with it.
          if (exception == null) {
            exception = e;
          } else {
            LogHelper.addSuppressed(exception, e);
          }
        }
      }
      // On failure no future is returned, futures already started are not awaited, and the rate
      // counter is not updated.
      if (exception != null) {
        throw exception;
      }
      // Combines every transmit future and maps the combined result to null with
      // VoidCallables.RETURN_NULL on the direct executor.
      result =
          FlashTransitions.allOfIterable(futures.build())
              .call(VoidCallables.RETURN_NULL, DirectExecutor.INSTANCE);
      // Count dispatches, restarting the count once more than a second has passed.
      RateCounter rateCounter = ((SamplingController) components.samplingStuff).rateCounter;
      RateWindow window = rateCounter.window;
      long elapsedRealtime = SystemClock.elapsedRealtime();
      // count is incremented before the check, so a call 1,001 ms or more after windowStartMs sets
      // count back to 0 and starts the window at the current time.
      synchronized (rateCounter.lock) {
        rateCounter.count++;
        if (elapsedRealtime - rateCounter.windowStartMs > 1000L) {
          rateCounter.count = 0;
          rateCounter.windowStartMs = elapsedRealtime;
        }
      }
    }
    return result;
  }

  /**
   * Only stores the references; all work happens in call.
   */
  public MetricDispatcherTask(
      DataPlaneSignals components,
      Metric metric) {
    this.components = components;
    this.metric = metric;
  }
}

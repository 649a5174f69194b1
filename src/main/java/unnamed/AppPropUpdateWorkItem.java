/*
 * Periodic background job that reports two runtime properties as one ProbeConfig message: whether
 * stack mode is enabled and whether connectivity is running. MetricsLogger sends it under the
 * app's package name. execute builds the message, then picks a plain or extension-wrapped log call
 * by a flag. It then blocks on the returned task for up to a flag-set timeout. The remaining
 * overrides give the scheduler the job's name, constraints, replace policy, an hour-based repeat
 * interval and a minute-based flex interval.
 */
package unnamed;

import android.content.Context;

import j$.time.Duration;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AppPropUpdateWorkItem extends GcsPeriodicWorkItem {
  @Override
  public final Scheduler execute(Context context) {
    try {
      MessageBuilder builder = Settings.newBuilder(context);
      boolean stackModeEnabled = BridgeUtil.isStackModeEnabled();
      // The builder's instance may not be writable, so copyOnWrite is called before each direct
      // field write to get an instance that can be changed.
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ProbeConfig config = (ProbeConfig) builder.instance;
      // Bit 2 is the presence bit for the enabled field, and bit 4 below is the one for active;
      // each is set together with its field.
      config.bitField0 |= 2;
      config.enabled = stackModeEnabled;
      boolean running = ConnectivityState.isRunning();
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      ProbeConfig activeConfig = (ProbeConfig) builder.instance;
      activeConfig.bitField0 |= 4;
      activeConfig.active = running;
      ByteStringSource build = (ProbeConfig) builder.build();
      Task logError;
      // With the flag on, the built message is attached as an extension of an ExtensionSpec and
      // sent along with its bytes; with it off only the serialized bytes are logged.
      if ((Boolean) PhenotypeFlags.enableSetRuntimeProperties.get()) {
        ExtendableBuilder extensionBuilder =
            (ExtendableBuilder) ExtensionSpec.DEFAULT_INSTANCE.createBuilder();
        extensionBuilder.setExtension(ProbeConfig.descriptor, build);
        ExtensionSpec spec = (ExtensionSpec) extensionBuilder.build();
        logError =
            MetricsLogger.of(context)
                .logWithExtension(context.getPackageName(), spec, build.toByteArray());
      } else {
        logError = MetricsLogger.of(context).log(context.getPackageName(), build.toByteArray());
      }
      // Waits at most appPropsTimeoutMs milliseconds; an execution failure, an interrupt or a
      // timeout becomes a failed result instead of an exception.
      PingClient.await(
          logError,
          ((Integer) AppPropsFlags.appPropsTimeoutMs.get()).intValue(),
          TimeUnit.MILLISECONDS);
    } catch (ExecutionException | InterruptedException | TimeoutException unused) {
      return Scheduler.failure();
    }
    return Scheduler.success();
  }

  @Override
  public final String getWorkItemName() {
    return "AppPropUpdateWorkItem";
  }

  @Override
  public final Constraints getConstraints() {
    return ConstraintsFactory.create(false, new LinkedHashSet<>(), 1);
  }

  @Override
  protected final PeriodicPolicy getPolicy() {
    return PeriodicPolicy.REPLACE;
  }

  @Override
  protected final Duration getRepeatInterval() {
    // The flag is read as hours here and as minutes for the flex, so values 24 and 30 give a
    // one-day repeat with a 30-minute flex.
    return Duration.ofHours(((Integer) AppPropsFlags.reportPeriodHours.get()).intValue());
  }

  @Override
  protected final Duration getFlexInterval() {
    return Duration.ofMinutes(((Integer) AppPropsFlags.reportFlexMins.get()).intValue());
  }
}

/*
 * Records a timer event through TimerMetricService and pairs that result with a second, sampling
 * future. Both go into one FutureCombiner, which finishes with the zero ConstantCallable on the
 * direct executor.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.Callable;

public final class TimerEventRecorder extends BaseTimerRecorder implements TaskCallback {
   private static final Callable emptyCallable;
   private final TimerMetricService timerMetricService;

   static {
      emptyCallable = ConstantCallable.zero;
   }

   public TimerEventRecorder(final TimerMetricService timerMetricService, final ConfigRecord configRecord) {
      this.timerMetricService = timerMetricService;
      ((ConfigSource) configRecord.get()).get();
   }

   @Override
   public final ListenableFuture recordEvent(final TimerHandle handle, final EventName event) {
      ListenableFuture[] results = new ListenableFuture[2];
      // The timer service records the event first, whether or not the handle is empty.
      results[0] = this.timerMetricService.recordEvent(handle, event);
      ListenableFuture samplingResult;
      // An empty handle skips the sampling check and contributes an immediate null future.
      if (TimerHandle.isEmpty(handle)) {
         samplingResult = ImmediateFuture.NULL;
      } else {
         String name = event.name;
         long duration = handle.durationMs();
         if (!TextUtils.isEmpty(name) && duration > 0L && (DynamicSampler) ConfigHolder2.currentConfig.get() != null) {
            // Not handled when a dynamic sampler is installed.
            throw null;
         }

         // The second future is null whenever the name is empty, the duration is not positive or
         // no sampler is installed.
         samplingResult = ImmediateFuture.NULL;
      }

      results[1] = samplingResult;
      return (new FutureCombiner(true, ImmutableList.copyOf(results))).call(emptyCallable, DirectExecutor.INSTANCE);
   }

   @Override
   public final void run() {
   }
}

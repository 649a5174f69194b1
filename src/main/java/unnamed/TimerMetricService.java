/*
 * Stops a started timer for a named event. It looks up the event's start time from the dispatcher,
 * sets the end of the handle's span to the current instant, and submits a TimerStopTask on the
 * executor. Empty handles, events that were never started and reserved names all resolve at once,
 * either to null or to a failed future. recordTimerEvent is synchronized, so for one instance the
 * lookups and span updates run one at a time.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Locale;
import java.util.concurrent.Executor;

public final class TimerMetricService extends BaseTimerRecorder implements TaskCallback {
   public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/performance/primes/metrics/timer/TimerMetricServiceImpl");
   public final DataPlaneSignals timerRecorder;
   private final Executor executor;
   public final Holder configProvider;
   public final Holder metricProvider;
   public final ValueSupplier lazyTimers;
   static final ImmutableSet reservedTimerNames;

   static {
      // recordTimerEvent refuses these names with a failed future, but only after it has already
      // set the span's end.
      reservedTimerNames = ImmutableSet.of("Cold startup", "Cold startup interactive", "Cold startup interactive before onDraw", "Warm startup", "Warm startup interactive", "Warm startup interactive before onDraw", new String[]{"Warm startup activity onStart", "Cold startup class loading", "Cold startup from process creation", "Cold startup interactive before onDraw from process creation", "Cold startup interactive from process creation"});
   }

   public TimerMetricService(final MetricDispatcherFactory metricDispatcherFactory, final Executor executor, final Holder configProvider, final Holder metricProvider, final ConfigSource configSource, final Buffer2 rateSampler) {
      new ConcurrentHashMap<>();
      this.timerRecorder = metricDispatcherFactory.createDispatcher(DirectExecutor.INSTANCE, configProvider, configSource);
      this.executor = executor;
      this.configProvider = configProvider;
      this.metricProvider = metricProvider;
      // The timers are built once, lazily, through a memoized TimerInitializer, and are not built
      // here.
      this.lazyTimers = FlagPreconditions.memoize(new TimerInitializer(rateSampler, configProvider, 3));
   }

   private final synchronized ListenableFuture recordTimerEvent(final TimerHandle handle, final String eventName) {
      if (TimerHandle.isEmpty(handle)) {
         return ImmediateFuture.NULL;
      } else {
         long startTime = this.timerRecorder.lookupValue(eventName);
         // A value of -1 from lookupValue means no start is on record: the handle is left
         // untouched and the result is null.
         if (startTime != -1L) {
            // The end is set before the name checks, so a refused or reserved event still has its
            // end time recorded.
            handle.span.end = PrimesInstant.now();
            if (TimerHandle.isEmpty(handle) || StringChecks.isNullOrEmpty(eventName)) {
               return FlashTransitions.immediateFailedFuture(new IllegalArgumentException("Can't record an event that was never started or has been stopped already"));
            }

            if (reservedTimerNames.contains(eventName)) {
               return FlashTransitions.immediateFailedFuture(new IllegalArgumentException(String.format(Locale.US, "%s is reserved event. Dropping timer.", eventName)));
            }

            // The stop task runs on the service's executor, off the lock, and carries the
            // looked-up start time with the handle.
            return FlashTransitions.submit(new TimerStopTask(this, eventName, startTime, handle), this.executor);
         }

         return ImmediateFuture.NULL;
      }
   }

   @Override
   public final ListenableFuture recordEvent(final TimerHandle handle, final EventName event) {
      return this.recordTimerEvent(handle, event.name);
   }

   @Override
   public final void run() {
   }
}

/*
 * A Callable run when a timer stops. It computes the elapsed time from the given start and puts it
 * in a TimerMetric inside a MetricProto. That goes into a Metric with a constant event name, and
 * call returns what the recorder's logMetric returns.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Turns a stopped timer into a timer metric under its event name and hands it to the dispatcher. */
public final class TimerStopTask implements Callable {
  private final TimerMetricService service;
  private final String eventName;
  private final long startTimeMs;
  private final TimerHandle handle;

  public TimerStopTask(
      TimerMetricService service, String eventName, long startTimeMs, TimerHandle handle) {
    this.service = service;
    this.eventName = eventName;
    this.startTimeMs = startTimeMs;
    this.handle = handle;
  }

  @Override
  public Object call() {
    // Uses the span's end when it is set, otherwise the time now, so a handle that is still
    // running is measured up to this call.
    long endMs = handle.span.end != null
        ? handle.span.end.elapsedRealtimeMs
        : PrimesInstant.now().elapsedRealtimeMs;
    MessageBuilder timerMetric = TimerMetric.DEFAULT_INSTANCE.createBuilder();
    // Fields are written straight into the builder's instance before build is called.
    TimerMetric timing = (TimerMetric) timerMetric.instance;
    // Example: startTimeMs 2,000 and end 2,450 give 450. The origin is startTimeMs, not
    // span.start.
    timing.durationMs = endMs - startTimeMs;
    // Bit 1 marks durationMs as set.
    timing.bitField0_ |= 1;
    MessageBuilder metric = MetricProto.DEFAULT_INSTANCE.createBuilder();
    ((MetricProto) metric.instance).timerMetric = (TimerMetric) timerMetric.build();
    Metric timerEvent =
        Metric.createDefault()
            .setMetric((MetricProto) metric.build())
            .setCustomEventName(eventName)
            .isEventNameConstant(true)
            .build();
    return service.timerRecorder.logMetric(timerEvent);
  }
}

/*
 * Runs an I/O action while timing it with an elapsed-realtime stopwatch, and returns the start
 * date and the elapsed milliseconds together with the action's result. If the action throws, the
 * stopwatch is stopped and the throwable is rethrown unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TimedCall {

  private static final Ticker clock = new ElapsedRealtimeClock();

  public static TimestampedDate runAndMeasure(IoRunnable runnable) throws IOException {
    return measure(new IoActionWrapper(runnable)).result;
  }

  public static LinkPropertiesChange measure(IoCallable callable) throws IOException {
    Date nowDateStart = new Date();
    Stopwatch stopwatch = Stopwatch.createStarted(clock);
    Object result;
    try {
      result = callable.call();
    } catch (Throwable th) {
      stopwatch.stop();
      stopwatch.elapsed(TimeUnit.MILLISECONDS);
      throw th;
    }
    stopwatch.stop();
    long elapsedTime = stopwatch.elapsed(TimeUnit.MILLISECONDS);
    return new LinkPropertiesChange(new TimestampedDate(nowDateStart, elapsedTime), result, null);
  }
}

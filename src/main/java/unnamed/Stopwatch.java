/*
 * Keeps a running total of nanoseconds from a Ticker. createStarted reads the start tick, stop
 * adds the stretch since then, and elapsed also counts the open stretch while the stopwatch still
 * runs.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Measures elapsed time with a {@link Ticker}; time counts only while it runs. */
public final class Stopwatch {
  private final Ticker clock;
  private boolean running;
  private long elapsedNanos;
  private long startNanos;

  private Stopwatch(Ticker clock) {
    this.clock = clock;
  }

  public static Stopwatch createStarted(Ticker clock) {
    Stopwatch stopwatch = new Stopwatch(clock);
    stopwatch.running = true;
    stopwatch.startNanos = clock.read();
    return stopwatch;
  }

  public Stopwatch stop() {
    if (!running) {
      throw new IllegalStateException("This stopwatch is already stopped.");
    }
    running = false;
    // Example: started at tick 100 and stopped at 350, the total grows by 250.
    elapsedNanos += clock.read() - startNanos;
    return this;
  }

  public long elapsed(TimeUnit unit) {
    long nanos = running ? elapsedNanos + clock.read() - startNanos : elapsedNanos;
    return unit.convert(nanos, TimeUnit.NANOSECONDS);
  }
}

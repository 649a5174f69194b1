/*
 * Provides atomic increment, decrement and compare-and-set on a volatile int through a static
 * field updater. Because the updater is shared, each counter needs no AtomicInteger object of its
 * own.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** An int counter that threads change atomically; {@link #value} can be read directly. */
public final class AtomicCounter {
  /**
   * The updater finds the field by the name value, so renaming the field makes class loading fail.
   */
  private static final AtomicIntegerFieldUpdater<AtomicCounter> UPDATER =
      AtomicIntegerFieldUpdater.newUpdater(AtomicCounter.class, "value");

  public volatile int value;

  public int increment() {
    // Returns the new value; for example, a counter at 0 returns 1.
    return UPDATER.incrementAndGet(this);
  }

  public int decrement() {
    return UPDATER.decrementAndGet(this);
  }

  public boolean compareAndSet(int expected, int update) {
    return UPDATER.compareAndSet(this, expected, update);
  }
}

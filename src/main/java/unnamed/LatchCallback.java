/*
 * Records the outcome of a setBridgeEnabled call for a thread blocked on the shared latch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/** {@link SetBridgeEnabledCallbackStub} that counts down a latch and sets an AtomicBoolean. */
final class LatchCallback extends SetBridgeEnabledCallbackStub {
  final CountDownLatch latch;
  final AtomicBoolean success;

  public LatchCallback(AtomicBoolean success, CountDownLatch latch) {
    this.success = success;
    this.latch = latch;
  }

  @Override
  public void onEnabled() {
    // The result is written before countDown, so a thread returning from await reads it; with a
    // count of one, the first callback releases the waiter.
    success.set(true);
    latch.countDown();
  }

  @Override
  public void onDisabled() {
    success.set(false);
    latch.countDown();
  }
}

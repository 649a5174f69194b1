/*
 * Delivers a VCN active flag to a VcnActiveState by setting its boolean and then releasing its
 * latch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/** Receives the VCN state asked for, and releases the waiting {@link VcnActiveState}. */
public final class VcnActiveCallback {
  private final VcnActiveState state;
  private final int kind;

  public VcnActiveCallback(VcnActiveState state, int kind) {
    this.state = state;
    this.kind = kind;
  }

  /**
   * The flag is set before the countdown, so a thread released from await on the latch reads the
   * new value.
   */
  public void onState(boolean active) {
    ((AtomicBoolean) state.holder).set(active);
    ((CountDownLatch) state.value).countDown();
  }
}

/*
 * Both fields are typed Object, so users cast them; the latch starts at one, so a single countdown
 * releases every waiter.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A blocking wait for the VCN state: {@code value} is counted down once the state is known and
 * {@code holder} tells whether the VCN was active.
 */
public final class VcnActiveState {
  public final Object value = new CountDownLatch(1);
  public final Object holder = new AtomicBoolean();
}

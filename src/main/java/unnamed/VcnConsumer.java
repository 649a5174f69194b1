/*
 * Two shared consumers chosen by kind: kind 0 casts its input to a Future and cancels it, and any
 * other kind casts its input to a Runnable and runs it.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.function.Consumer;

/** The consumers the VNM controller applies to what it holds for Wormhole. */
public final class VcnConsumer implements Consumer {
  /** Cancels a scheduled piece of Wormhole work. */
  public static final VcnConsumer cancel = new VcnConsumer(0);
  /** Runs the stop that waits for the subscription to change. */
  public static final VcnConsumer stopVcnWhenSubscriptionChanges = new VcnConsumer(1);

  private final int kind;

  private VcnConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(Object value) {
    // cancel(true) also interrupts the work if it is running; an input of the wrong type throws
    // ClassCastException.
    if (kind == 0) {
      ((Future) value).cancel(true);
    } else {
      ((Runnable) value).run();
    }
  }
}

/*
 * Passes the stored result to the stored consumer when run. The cast happens only then, so a
 * consumer that isn't a Consumer fails with ClassCastException when the task runs.
 */
package unnamed;

import java.util.function.Consumer;

/** Hands a result to its consumer; posted to the consumer's thread. */
final class ReplyTask implements Runnable {
    private final Object consumer;
    private final Object result;

    /** consumer must be a {@link Consumer}. */
    ReplyTask(Object consumer, Object result) {
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public void run() {
        ((Consumer) consumer).accept(result);
    }
}

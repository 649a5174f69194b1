/*
 * Answers a blocking query for Wormhole state. It stores isWormholeRunning in the request's
 * AtomicBoolean, then counts down its CountDownLatch, so a waiter wakes only after the value is
 * set.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StatusQueryAction implements StateHandler {
    @Override
    public final void dispatch(VcnContext vcnContext, Object arg) {
        VcnActiveState request = (VcnActiveState) arg;
        Object target = request.holder;
        boolean wormholeRunning = vcnContext.isWormholeRunning();
        ((AtomicBoolean) target).set(wormholeRunning);
        ((CountDownLatch) request.value).countDown();
    }
}

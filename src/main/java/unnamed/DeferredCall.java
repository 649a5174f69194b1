/*
 * Wraps one deferred asynchronous call whose behaviour is picked by kind. Kind 0 sends a
 * GrpcRequest with the stored message and attempt index. Any other kind runs one attempt of a
 * RetryableOperation, gated by a shared AtomicInteger that limits how many attempts may start.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class DeferredCall implements AsyncCallable {

    private final int kind;
    public final Object argument;
    public final int index;
    public final Object target;

    public DeferredCall(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.argument = obj2;
        this.index = i;
    }

    @Override
    public final ListenableFuture call() {
        switch (this.kind) {
            case 0:
                int i = this.index;
                Object obj = this.argument;
                return ((GrpcRequest) this.target).callWithTimeout((ProtoMessage) obj, i);
            default:
                ListenableFuture future;
                // getAndDecrement returns the old value. A counter of 2 therefore lets two calls
                // attempt (old values 2 and 1), and the third call sees 0 and yields
                // ImmediateFuture.NULL without attempting.
                if (((AtomicInteger) this.argument).getAndDecrement() <= 0) {
                    future = ImmediateFuture.NULL;
                } else {
                    int i2 = this.index;
                    RetryableOperation operation = (RetryableOperation) this.target;
                    // Each attempt gets a fresh state object from stateSupplier rather than
                    // reusing one.
                    future = operation.attempt(i2, (AttemptState) operation.stateSupplier.get());
                }
                return future;
        }
    }
}

/*
 * Wraps a ListenableFuture so calls can be chained. from returns an existing FluentFuture as it
 * is, so wrapping never nests, and transform wraps the FutureTransforms result the same way.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * A future with chaining methods; from wraps any future in one.
 */
public class FluentFuture extends ForwardingFutureBase {
    protected FluentFuture(ListenableFuture delegate) {
        super(delegate);
    }

    public static FluentFuture from(ListenableFuture future) {
        // Example: from(from(f)) wraps f only once.
        return future instanceof FluentFuture ? (FluentFuture) future : new FluentFuture(future);
    }

    /** The future of this one's value passed through the function, which runs on the executor. */
    public final FluentFuture transform(Function function, Executor executor) {
        return from(FutureTransforms.transform(this, function, executor));
    }
}

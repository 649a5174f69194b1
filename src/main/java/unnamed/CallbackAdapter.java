/*
 * Meant to run once the future is done, and each run calls exactly one of the callback's methods.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Listener that hands a done future's outcome to a callback: the value to onSuccess, the cause of
 * a failure (or the CancellationException of a cancellation) to onFailure.
 */
public final class CallbackAdapter implements Runnable {
    private final Future future;
    private final FutureCallback callback;

    public CallbackAdapter(Future future, FutureCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            // An ExecutionException is unwrapped to its own cause. An unchecked exception or Error
            // thrown by the get, such as CancellationException, goes to onFailure as it is.
            value = AbstractFutureBase.getUninterruptibly(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        // Sits outside the try, so an exception thrown by onSuccess is never passed to onFailure.
        callback.onSuccess(value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + callback + "}";
    }
}

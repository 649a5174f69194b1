/*
 * getFuture links the completer and the future both ways before starting the work, so the work may
 * settle the future even synchronously inside runTask.
 */
package unnamed;

/**
 * Turns callback-style work into a future: the Resolver starts the work with a Completer, which
 * settles the returned future when the work calls it.
 */
public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public static ListenableFuture getFuture(Resolver resolver) {
        Completer completer = new Completer();
        FailureHandler future = new FailureHandler(completer);
        completer.errorHandler = future;
        try {
            future.tag = resolver.runTask(completer);
        } catch (Exception e) {
            // An exception thrown by runTask fails the future instead of reaching the caller.
            future.handle(e);
        }
        return future;
    }
}

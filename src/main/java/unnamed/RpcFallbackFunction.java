/*
 * Given an attempt's failure, it either rethrows it or schedules attempt + 1 on the background
 * executor and returns a future that follows that next call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Decides what happens when an attempt of a request fails: a status the retry policy names is
 * retried after a growing backoff while attempts remain; anything else fails the request.
 */
public final class RpcFallbackFunction implements AsyncFunction {

    private final GrpcRequest grpcRequest;
    private final ProtoMessage request;
    private final int attempt;

    public RpcFallbackFunction(GrpcRequest grpcRequest, ProtoMessage request, int attempt, int unused) {
        this.grpcRequest = grpcRequest;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public ListenableFuture apply(Object input) throws Exception {
        Throwable failure = (Throwable) input;
        RetryPolicy policy = grpcRequest.requestConfig.retryPolicy;
        Status status = Status.fromThrowable(failure);
        // A retry needs a policy, room for one more attempt, and the status code in the retryable
        // set; with maxAttempts 3, attempt 2 gives 2 + 1 = 3, which is not below 3, so it is not
        // retried.
        boolean retryable = policy != null && attempt + 1 < policy.maxAttempts
                && policy.retryableStatusCodes != null && policy.retryableStatusCodes.contains(status.code);
        if (!retryable) {
            // Exceptions are rethrown as they are; Errors and other throwables are wrapped in a
            // RuntimeException.
            if (failure instanceof Exception) {
                throw (Exception) failure;
            }
            throw new RuntimeException(failure);
        }
        // Backoff grows linearly and is capped: initial 1000 ms with a 2 s increment gives 3000 ms
        // at attempt 1; with maxBackoff 2500 ms it becomes 2500.
        long delayMillis = Math.min(policy.maxBackoff.toMillis(),
                policy.initialBackoff.toMillis() + TimeUnit.SECONDS.toMillis((long) policy.backoffIncrementSeconds * attempt));
        final SettableFuture next = SettableFuture.create();
        // The future is returned at once; the next call starts only after the delay.
        BackgroundExecutors.getInstance().schedule(() -> {
            next.setFuture(grpcRequest.callWithTimeout(request, attempt + 1));
        }, delayMillis, TimeUnit.MILLISECONDS);
        return next;
    }
}

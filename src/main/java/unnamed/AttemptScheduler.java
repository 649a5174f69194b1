/*
 * Runs an async task as a chain of attempts, where each attempt runs only after the previous one
 * and only if that one failed. A successful value is stored in the shared resultFuture. A packed
 * 64-bit state holds a generation and an attempt count. tryAttempt is reached directly or through
 * ChainedRetryFunction. It returns a cancelled future when the generation has moved past its token
 * or a newer attempt is already published. Otherwise it runs the wrapped task.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class AttemptScheduler {
    // generation in the high 32 bits, attempt count in the low 32 bits
    public final AtomicLong generationAndCount = new AtomicLong(packState(Integer.MIN_VALUE, Integer.MIN_VALUE));
    /**
     * Most recently published AttemptFuture; tryAttempt refuses any token lower than its
     * attemptNumber.
     */
    public final AtomicReference latestAttempt = new AtomicReference(null);
    /**
     * Tail of the attempt chain; each nextAttempt swaps in a new SettableFuture so the following
     * attempt waits on this one.
     */
    private final AtomicReference previousFuture = new AtomicReference(null);
    /**
     * Runs the retry callbacks of chained attempts; the caller's executor is kept in the wrapper
     * for the task itself.
     */
    private final Executor executor = FlashTransitions.serialExecutor(DirectExecutor.INSTANCE);
    public final SettableFuture resultFuture = SettableFuture.create();
    public final TaskWrapper wrapper;

    public AttemptScheduler(AsyncCallable task, Executor executor) {
        wrapper = new TaskWrapper(task, executor, 1);
        // Once the result is set, the wrapper runs on the direct executor.
        resultFuture.addListener(wrapper, DirectExecutor.INSTANCE);
    }

    /**
     * Each call adds one attempt and returns an AttemptResult. The loop repeats only when another
     * thread changed the packed state between get and compareAndSet.
     */
    public final ListenableFuture nextAttempt() {
        if (resultFuture.isDone()) return resultFuture;
        while (true) {
            // load the current generation and attempt count atomically
            long attemptIndex = generationAndCount.get();
            int generation = generationOf(attemptIndex);

            // increments the attempt count, keeping the generation
            long updated = packState(generation, ((int) attemptIndex) + 1);
            // The count wraps within the low 32 bits: from 0x7fffffff, +1 gives Integer.MIN_VALUE,
            // and the mask in packState keeps the generation intact.
            if (generationAndCount.compareAndSet(attemptIndex, updated)) {
                AtomicReference fields = previousFuture;
                SettableFuture freshChain = SettableFuture.create();
                // getAndSet exchanges the tails atomically, so two concurrent callers each chain
                // onto a distinct predecessor.
                ListenableFuture oldChain = (ListenableFuture)
                        fields.getAndSet(freshChain);


                // chain after the previous attempt, retrying this generation if it failed
                freshChain.setFuture(oldChain == null
                        ? FlashTransitions.submitAsync(
                                TraceWrappers.wrapCallable(() -> tryAttempt(generation)),
                                DirectExecutor.INSTANCE)
                        : FutureTransforms.catchingAsync(
                                oldChain,
                                Throwable.class,
                                TraceWrappers.wrapFunction(new ChainedRetryFunction(this,  generation)),
                                this.executor));

                // complete the AttemptResult when the chained future completes
                AttemptResult result = new AttemptResult(this, generation);
                // Runs once freshChain settles, whether it succeeded or failed, and resolves the
                // returned AttemptResult.
                freshChain.addListener(new DelegatingRunnable(this, freshChain, result),
                        DirectExecutor.INSTANCE);
                return result;
            }
        }
    }

    /**
     * attemptToken is a generation number, checked against both the packed generation and the
     * latest published attempt.
     */
    public final ListenableFuture tryAttempt(int attemptToken) {
        if (generationOf(generationAndCount.get()) > attemptToken) return FlashTransitions.cancelledFuture();
        AttemptFuture attempt = new AttemptFuture(attemptToken);
        AttemptFuture observedPrevious;
        do {
            observedPrevious = (AttemptFuture) latestAttempt.get();
            if (observedPrevious != null
                    && observedPrevious.attemptNumber > attemptToken) {
                return FlashTransitions.cancelledFuture();
            }
        } while (!VpnUtil.casRetry(latestAttempt, observedPrevious, attempt));

        // re-check: a newer generation may have started meanwhile
        if (generationOf(generationAndCount.get()) > attemptToken) {
            // The attempt was already published, so it is cancelled and removed from latestAttempt
            // if it is still the one stored there.
            attempt.cancel(true);

            // clear the published attempt
            VpnUtil.casRetry(latestAttempt, attempt, null);
            return attempt;
        }
        TaskWrapper taskWrapper = wrapper;
        Object task = taskWrapper.dispatchTask;
        Object exec = taskWrapper.executor;
        // When the wrapper has no task or no executor, the attempt mirrors resultFuture instead of
        // running anything.
        attempt.setFuture((task != null && exec != null)
                ? FlashTransitions.submitAsync(TraceWrappers.wrapCallable((AsyncCallable) task), (Executor) exec)
                : resultFuture);
        return attempt;
    }

    public static int generationOf(long packed) {
        // Unsigned shift then cast, so a negative generation survives: packState(-1, 5) >>> 32 is
        // 0xFFFFFFFF, which casts back to -1.
        return (int) (packed >>> 32);
    }

    public static long packState(int generation, int attempts) {
        // The mask stops a negative count from sign-extending. packState(1, -1) gives
        // 0x00000001FFFFFFFF. Without the mask, the OR would set all 64 bits and lose the
        // generation.
        return (((long) generation) << 32) | (attempts & 0xffffffffL);
    }
}

/*
 * Builds a future that waits on a group of inputs through one listener per input, counting down
 * the inputs still running. The last listener runs the callable on the caller's executor. In
 * all-must-succeed mode a listener may settle the result early from a failed or cancelled input.
 * afterDone releases the inputs and passes a cancellation back to them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a callable once a group of futures is done. When every input must succeed, the first
 * failure or cancellation among them settles the result at once; otherwise the callable runs after
 * all of them, whatever their outcome. Cancelling the result cancels the inputs.
 */
public final class FutureCombiner {
    private final boolean allMustSucceed;
    private final List<ListenableFuture> futures;

    public FutureCombiner(boolean allMustSucceed, Collection futures) {
        this.allMustSucceed = allMustSucceed;
        // Copied, so later changes to the caller's collection do not alter which inputs are
        // awaited.
        this.futures = new ArrayList<>(futures);
    }

    public ListenableFuture call(Callable combiner, Executor executor) {
        if (combiner == null || executor == null) {
            throw new NullPointerException();
        }
        // start must follow construction, since it registers the listeners that drive completion.
        Combined result = new Combined(futures, combiner, executor, allMustSucceed);
        result.start();
        return result;
    }

    private static final class Combined extends AbstractFutureBase {
        /**
         * Volatile and cleared in afterDone, so the finished future drops its inputs and toString
         * stops listing them.
         */
        private volatile List<ListenableFuture> inputs;
        private final Callable combiner;
        private final Executor executor;
        private final boolean allMustSucceed;
        /**
         * Starts at the input count; the listener that brings it to zero runs the combiner.
         */
        private final AtomicInteger remaining;

        Combined(List<ListenableFuture> inputs, Callable combiner, Executor executor, boolean allMustSucceed) {
            this.inputs = inputs;
            this.combiner = combiner;
            this.executor = executor;
            this.allMustSucceed = allMustSucceed;
            this.remaining = new AtomicInteger(inputs.size());
        }

        void start() {
            List<ListenableFuture> current = inputs;
            // With no inputs, no listener would ever count down, so the combiner runs at once.
            if (current.isEmpty()) {
                runCombiner();
                return;
            }
            for (ListenableFuture input : current) {
                // The direct executor runs each listener on the thread that completes that input.
                input.addListener(() -> inputDone(input), DirectExecutor.INSTANCE);
            }
        }

        private void inputDone(ListenableFuture input) {
            // The input is done here, so this get does not wait. If input A fails and B succeeds,
            // A's listener sets A's cause as the result; when the count later reaches zero,
            // runCombiner sees isDone and returns.
            if (allMustSucceed && !isDone()) {
                if (input.isCancelled()) {
                    cancel(false);
                } else {
                    try {
                        AbstractFutureBase.getUninterruptibly(input);
                    } catch (ExecutionException e) {
                        setException(e.getCause());
                    } catch (RuntimeException | Error e) {
                        setException(e);
                    }
                }
            }
            // Every input counts down, even after the result is settled, so the count stays exact.
            if (remaining.decrementAndGet() == 0) {
                runCombiner();
            }
        }

        private void runCombiner() {
            // Checked again inside the task, because the result may be cancelled or failed between
            // scheduling and running.
            if (isDone()) {
                return;
            }
            Runnable task = () -> {
                if (isDone()) {
                    return;
                }
                try {
                    set(combiner.call());
                } catch (Throwable t) {
                    // Any throwable from the callable, including an Error, becomes this future's
                    // failure.
                    setException(t);
                }
            };
            FlashTransitions.wrapExecutor(executor, this).execute(task);
        }

        @Override
        protected void afterDone() {
            // Reading and clearing in one place makes the inputs be cancelled at most by this
            // call, with the same interrupt flag as the result's cancel.
            List<ListenableFuture> current = inputs;
            inputs = null;
            if (current != null && isCancelled()) {
                boolean interrupt = wasInterrupted();
                for (ListenableFuture input : current) {
                    input.cancel(interrupt);
                }
            }
        }

        @Override
        protected String pendingToString() {
            List<ListenableFuture> current = inputs;
            // While pending, toString lists the inputs; after afterDone clears them, it falls back
            // to the default text.
            return current != null ? "futures=" + current : super.pendingToString();
        }
    }
}

/*
 * Each public method builds a Step, a future that is also a Runnable, and registers it as a
 * listener on its input. When the input completes, run reads the input's outcome without waiting
 * and hands it to complete. complete then settles the Step through set, setException or setFuture.
 * The Step clears its input reference once it consumes it or finishes, so afterDone cancels the
 * input only while it is still unconsumed.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Futures derived from another future: its value transformed, or its failure replaced by a
 * fallback. The work runs on the given executor once the input is done; if that executor rejects
 * it, the derived future fails. Cancelling the derived future cancels the input.
 */
public final class FutureTransforms {
    private FutureTransforms() {
    }

    /**
     * The sync and async variants share Transform, which tells the two function kinds apart with
     * instanceof when the input completes.
     */
    public static ListenableFuture transform(ListenableFuture input, Function function, Executor executor) {
        if (function == null) {
            throw new NullPointerException();
        }
        return chain(new Transform(input, function), executor);
    }

    public static ListenableFuture transformAsync(ListenableFuture input, AsyncFunction function, Executor executor) {
        if (function == null) {
            throw new NullPointerException();
        }
        return chain(new Transform(input, function), executor);
    }

    public static ListenableFuture catchingAsync(ListenableFuture input, Class exceptionType, AsyncFunction fallback, Executor executor) {
        if (exceptionType == null || fallback == null) {
            throw new NullPointerException();
        }
        return chain(new Catching(input, exceptionType, fallback), executor);
    }

    private static ListenableFuture chain(Step step, Executor executor) {
        // The Step is both the listener and the returned future, so the caller holds the result
        // directly.
        step.input.addListener(step, FlashTransitions.wrapExecutor(executor, step));
        return step;
    }

    /** A future computed from an input future by a listener on that input. */
    private abstract static class Step extends AbstractFutureBase implements Runnable {
        /**
         * Null once consumed or finished; this is both the guard in run and the signal afterDone
         * checks.
         */
        volatile ListenableFuture input;

        Step(ListenableFuture input) {
            if (input == null) {
                throw new NullPointerException();
            }
            this.input = input;
        }

        @Override
        public final void run() {
            ListenableFuture source = input;
            // A cancelled Step or a consumed input does nothing, so a late listener call cannot
            // overwrite the result.
            if (source == null || isCancelled()) {
                return;
            }
            // Cleared before the outcome is read, which marks the input as consumed; a later
            // afterDone then no longer cancels it.
            input = null;
            Object value;
            Throwable failure = null;
            try {
                value = AbstractFutureBase.getUninterruptibly(source);
            } catch (ExecutionException e) {
                value = null;
                failure = e.getCause();
            } catch (RuntimeException | Error e) {
                value = null;
                failure = e;
            }
            try {
                // A throw from complete, for example from the function's apply, fails this future
                // instead of escaping the listener.
                complete(source, value, failure);
            } catch (Throwable t) {
                setException(t);
            }
        }

        /** Completes this future from the input's value, or from its failure when that is not null. */
        abstract void complete(ListenableFuture source, Object value, Throwable failure) throws Exception;

        final void setFromAsync(ListenableFuture result, Object function) {
            // An async function that returns null gives a NullPointerException failure naming the
            // function, rather than a future that never completes.
            if (result == null) {
                setException(new NullPointerException("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? " + function));
            } else {
                setFuture(result);
            }
        }

        @Override
        protected String pendingToString() {
            ListenableFuture source = input;
            return source != null ? "inputFuture=[" + source + "]" : super.pendingToString();
        }

        @Override
        protected void afterDone() {
            // The input is cancelled only if this Step was cancelled before it consumed the input,
            // with the same interrupt choice.
            ListenableFuture source = input;
            if (source != null && isCancelled()) {
                source.cancel(wasInterrupted());
            }
            input = null;
        }
    }

    private static final class Transform extends Step {
        private final Object function;

        Transform(ListenableFuture input, Object function) {
            super(input);
            this.function = function;
        }

        @Override
        void complete(ListenableFuture source, Object value, Throwable failure) throws Exception {
            if (failure != null) {
                // A failed or cancelled input passes its outcome on unchanged.
                setFuture(source);
            } else if (function instanceof AsyncFunction) {
                // The future returned by the async function is adopted through setFuture, so this
                // Step completes when that future does.
                setFromAsync(((AsyncFunction) function).apply(value), function);
            } else {
                set(((Function) function).apply(value));
            }
        }
    }

    private static final class Catching extends Step {
        private final Class exceptionType;
        private final AsyncFunction fallback;

        Catching(ListenableFuture input, Class exceptionType, AsyncFunction fallback) {
            super(input);
            this.exceptionType = exceptionType;
            this.fallback = fallback;
        }

        @Override
        void complete(ListenableFuture source, Object value, Throwable failure) throws Exception {
            // A successful input passes its value through and the fallback never runs.
            if (failure == null) {
                set(value);
            } else if (!exceptionType.isInstance(failure)) {
                // A failure of another type is passed on by adopting the input. With exceptionType
                // IOException, a FileNotFoundException reaches the fallback while an
                // IllegalStateException is passed on.
                setFuture(source);
            } else {
                // A cancelled input arrives as CancellationException, so it reaches the fallback
                // only when exceptionType matches that class.
                setFromAsync(fallback.apply(failure), fallback);
            }
        }
    }
}

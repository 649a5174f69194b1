/*
 * Pass-through wrappers: each throws NullPointerException on null and otherwise returns its
 * argument itself, so a result is never null.
 */
package unnamed;

/**
 * Wraps asynchronous work so that it runs in the trace of the code that created it. No trace
 * context is carried between threads here, so each wrapper hands the work back as it is.
 */
public final class TraceWrappers {
    private TraceWrappers() {
    }

    public static AsyncFunction wrapFunction(AsyncFunction function) {
        // A null argument fails here, when it is wrapped, not later when the work runs.
        if (function == null) {
            throw new NullPointerException();
        }
        return function;
    }

    public static AsyncCallable wrapCallable(AsyncCallable callable) {
        if (callable == null) {
            throw new NullPointerException();
        }
        return callable;
    }
}

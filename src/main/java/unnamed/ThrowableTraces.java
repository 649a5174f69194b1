/*
 * Attaches a snapshot of the current span names to a throwable. The maps are weak, so entries drop
 * once the throwable is collected. recordTrace skips throwables whose cause chain was already seen
 * or already has a snapshot. getTrace finds the first snapshot along the cause chain and caches it
 * under the throwable it was asked about. Each map is guarded by locking on itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class ThrowableTraces {
    public static final int traceDepth;
    private static final WeakHashMap traceByThrowable;
    private static final WeakHashMap tracedCauses;

    static {
        traceDepth = 0;
        traceByThrowable = new WeakHashMap();
        tracedCauses = new WeakHashMap();
    }

    /**
     * Marks the throwable as seen first, storing whether it or a cause was already seen, so repeat
     * calls on it return early.
     */
    public static void recordTrace(Throwable throwable) {
        List result;
        Throwable exception;
        WeakHashMap weakHashMap = tracedCauses;
        synchronized (weakHashMap) {
            exception = throwable;
            while (exception != null && !tracedCauses.containsKey(exception)) {
                exception = exception.getCause();
            }
            tracedCauses.put(throwable, exception != null);
        }
        // A snapshot found on a cause is also copied to this throwable by getTrace, so no new one
        // is built.
        if (exception != null || ThrowableTraces.getTrace(throwable) != null) {
            return;
        }
        result = new ArrayList();
        // Walks from the current span up to the root, so the names run innermost first.
        for (Span span = TraceContext.currentSpan(); span != null; span = span.getParent()) {
            result.add(span);
        }
        ImmutableList.Builder optionsBuilder = ImmutableList.builderWithExpectedSize(result.size());
        ImmutableList.Builder nameBuilder = ImmutableList.builderWithExpectedSize(result.size());
        for (Span step : (List<Span>) AutoWifiHelper.asUnmodifiableList(result)) {
            nameBuilder.add(step.getName());
            optionsBuilder.add(step.getSpanOptions());
        }
        ImmutableList names = nameBuilder.build();
        optionsBuilder.build();
        TraceSnapshot snapshot = new TraceSnapshot(names);
        WeakHashMap weakHashMap2 = traceByThrowable;
        synchronized (weakHashMap2) {
            traceByThrowable.put(throwable, snapshot);
        }
    }

    public static TraceSnapshot getTrace(Throwable throwable) {
        Throwable exception;
        FlagPreconditions.checkArgument(true, "Trace uncaught exception is disabled.");
        TraceSnapshot snapshot;
        WeakHashMap weakHashMap = traceByThrowable;
        synchronized (weakHashMap) {
            exception = throwable;
            while (exception != null && !traceByThrowable.containsKey(exception)) {
                exception = exception.getCause();
            }
            if (exception == null) {
                return null;
            }

            snapshot = (TraceSnapshot) traceByThrowable.get(exception);
            traceByThrowable.put(throwable, snapshot);
        }
        return snapshot;
    }
}

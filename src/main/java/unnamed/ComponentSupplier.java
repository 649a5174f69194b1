/*
 * Returns a value chosen by kind on each get call, casting input to the type that kind expects. An
 * input of the wrong type fails with ClassCastException only when get runs, not at construction.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collection;

/**
 * Supplies a part of the metric machinery; kind picks which, and input must match it: 2 gives the
 * list of the metric transmitters held by a {@link Holder}, 3 the device's total memory in
 * kilobytes for a {@link MetricEnvironment}.
 */
public final class ComponentSupplier implements ValueSupplier {
    private final Object input;
    private final int kind;

    public ComponentSupplier(Object input, int kind) {
        this.input = input;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 2:
                // The holder's collection is copied at call time, so later changes to it don't
                // reach the returned list.
                return ImmutableList.copyOf((Collection) ((Holder) input).get());
            case 3: {
                Context context = ((MetricEnvironment) input).context;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // totalMem is in bytes, and integer division gives whole kilobytes: 4,294,967,296
                // bytes yields 4,194,304, and any remainder below 1024 is dropped.
                return memoryInfo.totalMem / 1024;
            }
            default:
                // Any kind other than 2 or 3 fails here on every call rather than when the
                // supplier is built.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}

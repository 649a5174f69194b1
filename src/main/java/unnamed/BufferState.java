/*
 * Keeps one atomic counter, starting at DEFAULT_SIZE (zero), that threads can raise and lower
 * without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The app's activity state as the lifecycle monitor sees it: how many activities are started now. */
public final class BufferState {
    public static final int DEFAULT_SIZE = 0;
    public final AtomicInteger counter = new AtomicInteger(DEFAULT_SIZE);
}

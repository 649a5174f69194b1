/*
 * Stores an absolute System.nanoTime value and computes remaining time as the difference from now,
 * which stays correct even when nanoTime wraps around.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** A point in time by which a call must finish, measured on the monotonic clock. */
public final class CallDeadline {

    private final long deadlineNanos;

    private CallDeadline(long deadlineNanos) {
        this.deadlineNanos = deadlineNanos;
    }

    public static CallDeadline after(Long duration, TimeUnit unit) {
        return new CallDeadline(System.nanoTime() + unit.toNanos(duration));
    }

    public boolean isExpired() {
        return timeRemaining(TimeUnit.NANOSECONDS) <= 0;
    }

    public long timeRemaining(TimeUnit unit) {
        // convert truncates toward zero, so 999,999 ns left reads as 0 ms, while isExpired,
        // working in nanoseconds, still gives false.
        return unit.convert(deadlineNanos - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    @Override
    public String toString() {
        return "CallDeadline{" + timeRemaining(TimeUnit.MILLISECONDS) + "ms}";
    }
}

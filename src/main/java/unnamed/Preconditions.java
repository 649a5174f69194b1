/*
 * Static helpers that return quietly or throw NullPointerException, IllegalArgumentException or
 * IllegalStateException, plus factories for AtomicCounter and AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Checks on arguments and state that throw the usual unchecked exceptions, and small atomics. */
public final class Preconditions {

    private Preconditions() {}

    /**
     * Returns the reference so that a check can wrap an assignment, for example this.x =
     * checkNotNull(x).
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            // Checks.format runs only when the check fails, so a passing check does no string
            // formatting.
            throw new IllegalArgumentException(Checks.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalStateException(Checks.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /** An int counter that threads change atomically, starting at the given value. */
    public static AtomicCounter atomicInt(int initial) {
        AtomicCounter counter = new AtomicCounter();
        counter.value = initial;
        return counter;
    }

    /** A reference that can be swapped atomically, starting at the given value. */
    public static <T> AtomicReference<T> atomicRef(T initial) {
        return new AtomicReference<>(initial);
    }
}

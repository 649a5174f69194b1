/*
 * Static helpers with no shared state. They cover string building by plain concatenation, a
 * null-safe equality and suppression that skips a throwable suppressing itself. They also hold an
 * API-level check, mappings of enum numbers to index + 1, and a blocking read of a finished future
 * that rethrows its failure unchecked.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Small helpers shared across the app: message text, exception chaining, checks on enum numbers
 * stored as ints (where 0 stands for a missing value) and lookups of enum numbers read from the
 * wire (where 0 stands for an unknown number).
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Returns prefix followed by the text of value, e.g. ("12", "size ") gives "size 12". */
    public static String prefixWith(Object value, String prefix) {
        return prefix + value;
    }

    public static String surround(Object value, String prefix, String suffix) {
        // A null value becomes the text null, e.g. (null, "[", "]") gives "[null]".
        return prefix + value + suffix;
    }

    /** Returns first + b + second + a, e.g. (4, 7, "index: ", ", size: ") gives "index: 7, size: 4". */
    public static String format(int a, int b, String first, String second) {
        return first + b + second + a;
    }

    public static boolean equal(Object a, Object b) {
        // The same reference, or both null, gives true; otherwise a's equals decides, so a null a
        // with a non-null b gives false.
        return a == b || (a != null && a.equals(b));
    }

    /** Records suppressed as suppressed by primary, unless they are the same throwable. */
    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        // Throwable.addSuppressed rejects the throwable itself with IllegalArgumentException,
        // hence the identity check.
        if (primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }

    /** Direct boot (storage before the user unlocks) exists from N (24) on. */
    public static boolean supportsDirectBoot() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** Throws NullPointerException for 0, the number of a missing enum value. */
    public static void checkNotZero(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * Whether the number is a known value of a wire enum; all non-negative numbers are taken as
     * known.
     */
    public static boolean isValidCode(int value) {
        return value >= 0;
    }

    /** Returns the case of a oneof kind, kind + 1 (0 for a negative kind). */
    public static int caseNumber(int kind) {
        return knownNumberIndex(kind);
    }

    /** Returns the memory event code as index + 1, or 0 for an unknown code. */
    public static int memoryCodeIndex(int code) {
        return knownNumberIndex(code);
    }

    /** Returns the stats event code as index + 1, or 0 for an unknown code. */
    public static int primesStatsIndex(int code) {
        return knownNumberIndex(code);
    }

    /** Returns the client group as index + 1, or 0 for an unknown group. */
    public static int toEnumValue(int group) {
        return knownNumberIndex(group);
    }

    private static int knownNumberIndex(int number) {
        // Example: 3 becomes 4 and -1 becomes 0, so a result of 0 always means the number was
        // negative.
        return number >= 0 ? number + 1 : 0;
    }

    /**
     * Returns the value of a future that is done, waiting through interrupts (the interrupt is kept
     * for the caller). A failure is thrown as the ExecutionException it is, though undeclared.
     */
    public static Object getDone(Future future) {
        boolean interrupted = false;
        // get blocks until the future is done; an interrupt only records the fact, and the loop
        // calls get again.
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (ExecutionException e) {
                    // The ExecutionException itself is thrown, not its cause; the outer throw is
                    // never reached, since sneakyThrow always throws.
                    throw StringUtils.<RuntimeException>sneakyThrow(e);
                }
            }
        } finally {
            if (interrupted) {
                // The interrupt status is restored on every way out, whether a result is returned
                // or a failure is thrown.
                Thread.currentThread().interrupt();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        // The cast is erased at run time, so any Throwable passes through it, checked ones
        // included.
        throw (T) t;
    }
}

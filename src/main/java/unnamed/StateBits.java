/*
 * Packs the three flags and the count of a TrackedThread state into one long. update builds a new
 * state from chosen fields, and the getters read single fields back.
 */
package unnamed;

/**
 * The state of a {@link TrackedThread} packed in a long: bit 0 started, bit 1 signalled, bit 2
 * exited, and the count in the high 32 bits.
 */
public final class StateBits {
    private static final long STARTED = 1L;
    private static final long SIGNALLED = 2L;
    private static final long EXITED = 4L;

    private StateBits() {
    }

    /**
     * Returns the state with the given fields replaced. Bit i of {@code keep} keeps field i of the
     * current state instead (0 started, 1 signalled, 2 exited, 3 count), so 119 replaces only the
     * count and 124 only the started and signalled bits.
     */
    public static long update(long current, boolean started, boolean signalled, boolean exited, int count, int keep) {
        // Example: on a state with started set and count 5, update(current, false, false, false,
        // 9, 119) keeps all three flags and gives count 9. Bits 3 to 31 are never set.
        long result = 0;
        result |= (keep & 1) != 0 ? current & STARTED : (started ? STARTED : 0);
        result |= (keep & 2) != 0 ? current & SIGNALLED : (signalled ? SIGNALLED : 0);
        result |= (keep & 4) != 0 ? current & EXITED : (exited ? EXITED : 0);
        // The int count is sign-extended, but the shift pushes the extension out. So -1 is stored
        // as 0xFFFFFFFF00000000, and getCount returns -1 again.
        long countBits = (keep & 8) != 0 ? current & 0xFFFFFFFF00000000L : ((long) count) << 32;
        return result | countBits;
    }

    public static boolean isStarted(long state) {
        return (state & STARTED) != 0;
    }

    public static boolean isSignalled(long state) {
        return (state & SIGNALLED) != 0;
    }

    public static boolean isExited(long state) {
        return (state & EXITED) != 0;
    }

    public static int getCount(long state) {
        return (int) (state >>> 32);
    }
}

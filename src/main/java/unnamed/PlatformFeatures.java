/*
 * Probes once, at class initialization, for sun.misc.Unsafe and its theUnsafe field.
 */
package unnamed;

/** Whether the runtime offers sun.misc.Unsafe, which fast byte handling could use. */
final class PlatformFeatures {
    static final boolean available = hasUnsafe();

    private PlatformFeatures() {
    }

    private static boolean hasUnsafe() {
        try {
            Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return false;
        }
    }
}

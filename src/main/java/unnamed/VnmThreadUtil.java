/*
 * Forwards the check to NetworkHelper2 under a VNM-specific name.
 */
package unnamed;

/** Checks that code runs on the VNM thread. */
final class VnmThreadUtil {
    private VnmThreadUtil() {
    }

    static void assertOnVnmThread() {
        NetworkHelper2.assertOnVnmThread();
    }
}

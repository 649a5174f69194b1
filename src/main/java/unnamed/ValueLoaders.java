/*
 * Runs a loader and, if it throws a SecurityException, runs it once more with the calling identity
 * cleared.
 */
package unnamed;

import android.os.Binder;

/**
 * Runs flag loaders that read another app's provider.
 */
public final class ValueLoaders {
    private ValueLoaders() {
    }

    public static Object call(ValueLoader loader) {
        try {
            return loader.load();
        } catch (SecurityException e) {
            // Clearing makes the retry run as this process; the finally block restores the
            // caller's identity even if the second load throws, and that exception reaches the
            // caller.
            long token = Binder.clearCallingIdentity();
            try {
                return loader.load();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }
}

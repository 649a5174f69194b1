/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package unnamed;

/**
 * Brings text views in line with the special-character replacement setting. The app bundles no
 * replacement font, so there is nothing to load or refresh.
 */
final class SyncHelper {
    private SyncHelper() {
    }

    static void sync() {
    }
}

package unnamed;

/** Checks that the core library (gcs-lib) and its VNM manager are set up before use. */
public final class LibraryInit {
    private LibraryInit() {
    }

    public static void ensureInitialized() {
        if (!VnmManagerHolder.isInstanceReady()) {
            throw new IllegalStateException("gcs-lib not initialized");
        }
    }
}

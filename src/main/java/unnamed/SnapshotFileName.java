/*
 * Works out the snapshot's directory and file names lazily, each time a supplier is read.
 */
package unnamed;

/**
 * Where a package's shared flag snapshot lies under the shared subdirectory: a directory named by
 * the storage key in hex, and a file named by the package and the storage suffix.
 */
public final class SnapshotFileName {
    public final ValueSource directorySupplier;
    public final ValueSource fileNameSupplier;

    public SnapshotFileName(ByteString storageKey, String packageName, String storageSuffix) {
        this.directorySupplier = () -> {
            StringBuilder hex = new StringBuilder();
            for (byte b : storageKey.toByteArray()) {
                // Each byte becomes two lowercase hex digits, so the bytes 0x0a and 0xff give
                // "0aff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        };
        // A null suffix leaves the package name on its own.
        this.fileNameSupplier = () -> storageSuffix == null ? packageName : packageName + storageSuffix;
    }
}

/*
 * Reads the version lazily: the first readVersion reads the file under a lock shared by all
 * instances and caches the result, and later calls return the cached value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The file, named by a cache key in a cache's root directory, that holds the cache's version as a
 * 4-byte int. The version is read once and then kept; a missing or short file is version 0.
 */
public final class VersionFile {
    /** Held while a version file is read or replaced. */
    public static final Object LOCK = new Object();

    private final File file;
    public int version;
    public boolean loaded;

    public VersionFile(File rootDirectory, String cacheKey) {
        this.file = new File(rootDirectory, cacheKey);
    }

    public File getFile() {
        return file;
    }

    public int readVersion() {
        synchronized (LOCK) {
            // loaded is set only after the read, and both happen under the lock, so concurrent
            // first calls read the file once.
            if (!loaded) {
                version = readFile();
                loaded = true;
            }
            return version;
        }
    }

    private int readFile() {
        if (!file.exists()) {
            return 0;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // readInt takes four big-endian bytes, e.g. 00 00 00 05 gives 5; fewer bytes throw
            // EOFException, an IOException, so a short file gives 0.
            return in.readInt();
        } catch (IOException e) {
            return 0;
        }
    }
}

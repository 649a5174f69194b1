/*
 * Stores one byte value in a file whose Uri arrives asynchronously. Writes wait for uriFuture and
 * run on the given executor, writing a temp file beside the target and renaming it over the
 * target. Reads are handed to a CacheLoadTask built around this store. A missing file reads as
 * empty bytes.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executor;

/**
 * A store kept in a file whose location (uriFuture) is known asynchronously; the value is the
 * file's bytes. With a migration, unreadable data is replaced by the migration's initial data.
 */
public final class FileBackedStore extends BackingStore {
    public final ListenableFuture uriFuture;
    public final Executor executor;
    /** The optional {@link Migration}. */
    public final ConfigRecord migration;

    public FileBackedStore(String key, ListenableFuture uriFuture, Executor executor, ConfigRecord migration) {
        super(key);
        this.uriFuture = uriFuture;
        this.executor = executor;
        this.migration = migration;
    }

    @Override
    public ListenableFuture read() {
        // Each read builds a fresh CacheLoadTask over this store and returns the future that its
        // call produces.
        return new CacheLoadTask(this, 5).call();
    }

    @Override
    public ListenableFuture write(Object value) {
        // The write happens only inside the transform on executor, once the uri is known. The
        // returned future then holds the same value that was written.
        return FutureTransforms.transformAsync(uriFuture, uri -> {
            write((Uri) uri, value);
            return FlashTransitions.immediateFuture(value);
        }, executor);
    }

    /** The bytes stored at the uri's path, empty when the file does not exist yet. */
    public ByteString read(Uri uri) throws IOException {
        File file = new File(uri.getPath());
        // A missing file is not an error; it reads as empty bytes, e.g. before the first write.
        if (!file.exists()) {
            return ByteString.EMPTY;
        }
        // readAllBytes loads the whole file into memory in one call.
        return ByteString.copyFrom(Files.readAllBytes(file.toPath()));
    }

    /** Replaces the file's content with the value's bytes, through a temporary file renamed over it. */
    void write(Uri uri, Object value) throws IOException {
        byte[] bytes;
        if (value instanceof ByteString) {
            bytes = ((ByteString) value).toByteArray();
        } else if (value instanceof byte[]) {
            bytes = (byte[]) value;
        } else {
            // Any other value type fails with FatalStoreException, e.g. a String. A null value
            // throws NullPointerException at getClass instead.
            throw new FatalStoreException("Cannot store a " + value.getClass().getName());
        }
        File file = new File(uri.getPath());
        // Writing the full content to the path plus ".tmp" and then renaming means the target
        // never holds a half-written file. A .tmp file left by an earlier write is overwritten.
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
        }
        // renameTo reports failure by returning false rather than throwing, so the failure is
        // turned into an IOException here; in that case the temp file stays in place.
        if (!temp.renameTo(file)) {
            throw new IOException("Could not replace " + file);
        }
    }
}

/*
 * Wraps a FileOutputStream and keeps it public for callers that sync the file.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/** An output stream over a file whose written data can be synced to the disk. */
public final class SyncableOutputStream extends FilterOutputStream {
    public final FileOutputStream fileStream;

    public SyncableOutputStream(FileOutputStream fileStream) {
        super(fileStream);
        this.fileStream = fileStream;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // FilterOutputStream's own array write sends one byte at a time; this override passes the
        // whole range to the file in one call.
        fileStream.write(b, off, len);
    }
}

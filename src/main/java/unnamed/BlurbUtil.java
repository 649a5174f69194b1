/*
 * Reads an InputStream to its end into a byte array, leaving closing to the caller.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads streams to the end. */
final class BlurbUtil {
    private BlurbUtil() {
    }

    /** Returns every byte left in the stream; the stream is not closed. */
    static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Copies up to 8192 bytes per read until read returns -1; an empty stream yields an empty
        // array.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}

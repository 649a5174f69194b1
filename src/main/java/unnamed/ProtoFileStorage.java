/*
 * Reads a file named by a URI into memory and decodes it with the request options.
 */
package unnamed;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the files of the Phenotype client by their file URIs. */
public final class ProtoFileStorage {

    /**
     * Reads the whole file at the URI's path as the options say; a missing file throws
     * FileNotFoundException, a malformed one InvalidProtocolException.
     */
    public Object parse(Uri uri, ProtoRequestOptions options) throws IOException {
        byte[] bytes;
        // Only the URI's path is used. The stream is closed before decoding starts, so a decode
        // failure leaves no file open.
        try (InputStream in = new FileInputStream(uri.getPath())) {
            bytes = in.readAllBytes();
        }
        return options.read(bytes);
    }
}

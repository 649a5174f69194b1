// Stand-in for Cronet's org.chromium.net.UploadDataProvider (Chromium network stack API), not served here.
package org.chromium.net;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Supplies a request body, a buffer at a time. */
public abstract class UploadDataProvider implements Closeable {

    /** The body's length in bytes, or -1 when unknown. */
    public abstract long getLength() throws IOException;

    /** Fills the buffer with the next bytes, then tells the sink. */
    public abstract void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException;

    /** Starts the body again from its beginning, then tells the sink. */
    public abstract void rewind(UploadDataSink uploadDataSink) throws IOException;

    @Override
    public void close() throws IOException {}
}

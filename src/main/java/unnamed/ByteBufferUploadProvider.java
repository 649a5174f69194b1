/*
 * Feeds a ByteBuffer to Cronet as an upload body of known length. Each read copies as much as the
 * sink's buffer can take, and rewind starts over from position zero.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

/** Uploads the bytes of a buffer, from its start to its limit. */
public final class ByteBufferUploadProvider extends UploadDataProvider {

    private final ByteBuffer data;

    public ByteBufferUploadProvider(ByteBuffer data) {
        this.data = data;
    }

    @Override
    public long getLength() {
        return data.limit();
    }

    @Override
    public void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
        if (byteBuffer.remaining() >= data.remaining()) {
            byteBuffer.put(data);
        } else {
            // Narrows the data's limit to what fits, so put copies exactly that much instead of
            // overflowing; with 100 bytes left and room for 30, it copies 30 and then restores the
            // old limit.
            int oldLimit = data.limit();
            data.limit(data.position() + byteBuffer.remaining());
            byteBuffer.put(data);
            data.limit(oldLimit);
        }
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public void rewind(UploadDataSink uploadDataSink) {
        data.position(0);
        uploadDataSink.onRewindSucceeded();
    }
}

/*
 * Adapts an InputStream to ReadableByteChannel so callers can fill ByteBuffers from it.
 */
package unnamed;

import j$.nio.channels.DesugarChannels;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link ByteBuffer} based abstraction of {@link InputStream}.
 */
final class InputStreamChannel implements ReadableByteChannel {

  private final InputStream stream;
  
  private final AtomicBoolean open = new AtomicBoolean(true);

  private InputStreamChannel(InputStream stream) {
    this.stream = stream;
  }

  static ReadableByteChannel wrap(InputStream stream) {
    // File streams use their own FileChannel, passed through the desugaring library's channel
    // conversion, instead of this wrapper.
    if (stream instanceof FileInputStream) {
      return DesugarChannels.convertMaybeLegacyFileChannelFromLibrary(
          ((FileInputStream) stream).getChannel());
    } else {
      return new InputStreamChannel(stream);
    }
  }
  
  @Override
  public final void close() throws IOException {
    // compareAndSet lets only the first close call reach the stream, so repeated or concurrent
    // calls close it once.
    if (open.compareAndSet(true, false)) {
      stream.close();
    }
  }
  
  @Override
  public final boolean isOpen() {
    return open.get();
  }
  
  @Override
  public final int read(ByteBuffer buffer) throws IOException {
    if (buffer.hasArray()) {
      int readBytes =
          stream.read(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
      // A result of -1 (end of stream) or 0 leaves position unchanged and is returned as is.
      if (readBytes > 0) {
        ((Buffer) buffer).position(buffer.position() + readBytes);
      }
      return readBytes;
    } else {
      int available = stream.available();
      // The temporary size is max(available, 4096), capped by remaining and by 16 KiB. For
      // example, available 0 with remaining 100000 gives 4096, available 50000 gives 16384, and
      // remaining 1000 gives 1000.
      int bufSize = Math.min(16 * 1024, Math.min(Math.max(available, 4096), buffer.remaining()));
      byte[] tmp = new byte[bufSize];
      int readBytes = stream.read(tmp);
      if (readBytes > 0) {
        buffer.put(tmp, 0, readBytes);
      }
      return readBytes;
    }
  }
}

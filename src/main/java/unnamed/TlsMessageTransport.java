package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

/** Utilities for TLS message (de)serialization. */
public final class TlsMessageTransport {

  private static volatile TlsMessageTransport instance;

  public static TlsMessageTransport getInstance() {
    // Double-checked locking; the volatile field makes the object built inside the lock visible to
    // threads that read it without locking.
    if (instance == null) {
      synchronized (TlsMessageTransport.class) {
        if (instance == null) {
          instance = new TlsMessageTransport();
        }
      }
    }
    return instance;
  }

  private static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/StreamUtil");

  private TlsMessageTransport() {}

  /** Deserializes a {@link ClientHello} from a {@link Socket}. */
  static ClientHello readTlsResponse(Socket socket) throws RpcException, InterruptedIOException {
    DataInputStream input;

    try {
      input = new DataInputStream(socket.getInputStream());

      // Frame is a 2-byte big-endian signed length followed by that many bytes; a length of 0x8000
      // or above reads as negative and is rejected below.
      short length = input.readShort();
      // Bounds the allocation by the configured limit before any bytes are read, so a bad header
      // cannot force a large array.
      if (length < 0 || length > ((Integer) TunnelFlags.maxControlPlaneMessageSizeBytes.get()).intValue()) {
        throw new RpcException(
            ResultCode.FAILED_TO_READ_TLS_RESPONSE,
            StringUtils.prefixWith(length, "Excessive message size "));
      }

      byte[] message = new byte[length];
      // Blocks until the whole body arrives; a stream that ends early throws EOFException, which
      // becomes an RpcException below.
      input.readFully(message);

      try {
        ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
        ProtoMessage parsed =
            ProtoMessage.parsePartialFrom(ClientHello.DEFAULT_INSTANCE, message, 0, length, registry);
        // Partial parsing skips the required-field check, so it is done here and a message missing
        // required fields fails as PROTOBUF_EXCEPTION.
        ProtoMessage.checkInitialized(parsed);
        return (ClientHello) parsed;
      } catch (InvalidProtocolException e) {
        throw new RpcException(ResultCode.PROTOBUF_EXCEPTION, e);
      }
    } catch (InterruptedIOException ex) {
      throw ex;
    } catch (IOException ex) {
      throw new RpcException(RpcException.resultFromIOException(ex), ex);
    }
  }

  /** Serializes and writes the given {@link TunnelState} to the {@link Socket}. */
  static void writeTlsRequest(Socket socket, TunnelState request)
      throws RpcException, InterruptedIOException {
    int size;
    if (request.isMemoizationDisabled()) {
      // No memoization: the size is recomputed on every call.
      size = request.computeSerializedSize(null);
      if (size < 0) {
        throw new IllegalStateException(
            StringUtils.prefixWith(size, "serialized size must be non-negative, was "));
      }
    } else {
      // The lower 31 bits hold the memoized size; all ones means it has not been computed yet.
      size = request.memoizedSerializedSize & 0x7fffffff;
      if (size == Integer.MAX_VALUE) {
        size = request.computeSerializedSize(null);
        if (size < 0) {
          throw new IllegalStateException(
              StringUtils.prefixWith(size, "serialized size must be non-negative, was "));
        }
        // Keeps the top bit of the field and stores the computed size in the low 31 bits, so later
        // calls skip the computation.
        request.memoizedSerializedSize = request.memoizedSerializedSize & 0x80000000 | size;
      }
    }

    // The length prefix is a signed short, so 32767 bytes is the most one frame can carry.
    if (size > Short.MAX_VALUE) {
      throw new RpcException(
          ResultCode.FAILED_TO_WRITE_TLS_REQUEST, "Request size exceeds 16 bits");
    }

    final byte[] serialized = request.toByteArray();

    logger.atFine()
        .withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/common/auth/ssl/StreamUtil", "writeTlsRequest", 63, "StreamUtil.java")
        .log("Writing message of length %d:\n%s", serialized.length, request);

    try {
      DataOutputStream output =
          new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
      // Write the length of the message first so that the other side knows how much to read.
      output.writeShort(serialized.length);
      // Write the message.
      output.write(serialized);
      // The stream is buffered, so without the flush the frame may not be sent before the response
      // is awaited.
      output.flush();
    } catch (InterruptedIOException ex) {
      throw ex;
    } catch (IOException ex) {
      throw new RpcException(RpcException.resultFromIOException(ex), ex);
    }
  }

  /**
   * Sends a {@link TunnelState} to the {@link Socket}, and then receives and deserializes the
   * {@link ClientHello} that comes from the {@link Socket}.
   */
  public final ClientHello exchange(Socket socket, TunnelState request)
      throws RpcException, InterruptedIOException {
    // Write then read on the same socket; the response is awaited only after the request is
    // flushed.
    writeTlsRequest(socket, request);
    return readTlsResponse(socket);
  }
}

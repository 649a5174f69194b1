package unnamed;

import j$.time.Duration;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs a connectivity test in steps (DNS lookup, connect, byte transfer) and tags each failure
 * with a ConnectivityFailure.
 */
public final class ConnectivityProbe {
  public final ThroughputTestParameters throughputParams;
  public final DownloadThroughputTestParameters downloadParams;
  public final ConnectivityTestParameters config;
  protected URLConnection connection;
  public long timestamp;

  public ConnectivityProbe(DownloadThroughputTestParameters cfg) {
    var c = cfg.throughputParams;
    // Fails fast with NullPointerException when the throughput parameters are null.
    c.getClass();
    config = c.parameters;
    throughputParams = c;
    downloadParams = cfg;
  }

  /**
   * Resolves the host name of the test URL and returns how long the lookup took.
   *
   * @throws InterruptedException on thread interruption.
   * @throws ConnectivityException if the url is malformed or there was an error during host
   *     name resolution.
   */
  public Duration measureDnsTime(ExecutorService resolver)
      throws InterruptedException, ConnectivityException {
    try {
      long startTime = ElapsedRealtime.elapsedRealtimeNanos();
      var url = new URL(config.url);

      // The lookup runs on the given executor, so the wait below can be bounded by dnsTimeout.
      var future = resolver.submit(new DnsLookup(this,url,1));

      // Time spent queued on the executor also counts toward the timeout and toward the measured
      // duration.
      InetAddress result =
          future.get(config.dnsTimeout.toNanos(), TimeUnit.NANOSECONDS);

      // A null address is reported as UnknownHostException, so it is mapped to FAILURE_DNS like
      // the other failures.
      if (result == null) {
        throw new UnknownHostException(
            StringUtils.prefixWith(
                config.url, "Failed to resolve: "));
      }
      return Duration.ofNanos(ElapsedRealtime.elapsedRealtimeNanos() - startTime);
    } catch (ExecutionException
        | TimeoutException
        | UnknownHostException
        | MalformedURLException e) {
      throw new ConnectivityException(e, ConnectivityFailure.FAILURE_DNS);
    }
  }

  /**
   * Connects to the requested address and returns a holder for its {@code InputStream}.
   *
   * @throws InterruptedException on thread interruption.
   * @throws ConnectivityException if there was an I/O error while connecting or opening the
   *     stream.
   */
  public InputStreamHolder connect() throws ConnectivityException, InterruptedException {
    try {
      connection = config.network.openConnection(new URL(config.url));
      // Checks interruption after opening, because openConnection itself may not respond to
      // interrupts.
      if (Thread.interrupted()) {
        throw new InterruptedException("Connection could not be established.");
      }
    } catch (IOException e) {
      throw new ConnectivityException(e, ConnectivityFailure.FAILURE_CONNECT);
    }
    connection.setConnectTimeout((int) config.connectTimeout.toMillis());
    // maxDuration bounds each blocking read; both casts to int truncate durations longer than
    // Integer.MAX_VALUE ms.
    connection.setReadTimeout((int) config.maxDuration.toMillis());
    // Asking for identity encoding keeps the byte counts equal to what went over the wire without
    // decompression.
    connection.setRequestProperty("Accept-Encoding", "identity");
    connection.setUseCaches(false);
    try {
      return new InputStreamHolder(connection.getInputStream());
    } catch (SocketTimeoutException e) {
      throw new ConnectivityException(e, ConnectivityFailure.FAILURE_CONNECT);
    } catch (InterruptedIOException e) {
      // The interrupt flag is cleared here because the thrown InterruptedException now reports the
      // interrupt; the IO error is kept as suppressed.
      if (Thread.currentThread().isInterrupted()) {
        Thread.interrupted();
      }
      InterruptedException interruptedException =
          new InterruptedException("Connection could not be established.");
      StringUtils.addSuppressed(interruptedException, e);
      throw interruptedException;
    } catch (IOException e) {
      throw new ConnectivityException(e, ConnectivityFailure.FAILURE_CONNECT);
    }
  }

  /**
   * Transfers the buffer with available content within the {@code inputStream}.
   *
   * @param inputStream the stream whence bytes are read.
   * @param buffer the buffer to write bytes to.
   * @param transferResult a holder for the transfer result.
   * @throws InterruptedException on thread interruption.
   * @throws ConnectivityException on I/O error during read.
   */
  public boolean transferBytes(
      InputStream inputStream, byte[] buffer, TransferResult transferResult)
      throws ConnectivityException, InterruptedException {
    // Reads until the buffer is full, the stream ends, or readTimeout passes, whichever comes
    // first.
    int readBytes = 0;
    long startTime = ElapsedRealtime.elapsedRealtimeNanos();
    long bytesReadDeadline = startTime + downloadParams.readTimeout.toNanos();
    try {
      while (ElapsedRealtime.elapsedRealtimeNanos() < bytesReadDeadline
          && readBytes < buffer.length) {
        // Limiting the read to available() avoids blocking, but when nothing is available the call
        // requests 0 bytes and the loop spins until the deadline.
        int read =
            inputStream.read(buffer, readBytes, Math.min(inputStream.available(), buffer.length - readBytes));
        if (read == -1) {
          break;
        } else {
          readBytes += read;
        }
      }
      // A read that gets no bytes is reported as false, not as an error, and leaves transferResult
      // untouched.
      if (readBytes <= 0) {
        return false;
      }
      transferResult.bytesTransferred = readBytes;
      transferResult.status = 1;
      Duration duration = Duration.ofNanos(ElapsedRealtime.elapsedRealtimeNanos() - startTime);
      if (duration == null) {
        throw new NullPointerException("Null transferDuration");
      }
      transferResult.duration = duration;
      return true;
    } catch (InterruptedIOException e) {
      if (Thread.currentThread().isInterrupted()) {
        Thread.interrupted();
      }
      InterruptedException interruptedException =
          new InterruptedException("Bytes could not be transferred.");
      StringUtils.addSuppressed(interruptedException, e);
      throw interruptedException;
    } catch (IOException e) {
      throw new ConnectivityException(e, ConnectivityFailure.FAILURE_READ_IO);
    }
  }

}

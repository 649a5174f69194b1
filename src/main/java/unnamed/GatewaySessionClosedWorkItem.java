/*
 * The single run reads its inputs from WorkerParams and returns failure for anything missing or
 * unreadable. Next it rebuilds the trusted root certificates and returns retry when no network is
 * active. It then builds the control-plane request with protobuf-lite builders, exchanges it over
 * a TLS socket pinned to those roots, and maps the outcome. A gateway refusal gives failure, an
 * RPC or interrupted I/O error gives retry, and a normal reply gives success; the socket is always
 * closed in finally.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.io.ByteArrayInputStream;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLSocket;

/**
 * Work item that tells the gateway a Bridge session has closed. BridgeSession fills {@link
 * #params} with the session id and token, the resolved gateway addresses, the message sequence
 * number and the gateway's root certificates (CERTS_COUNT, CERTS_0...), then schedules it. The
 * run connects over TLS to the gateway, trusting only those certificates, and sends the end of the
 * session (its id and token) in the one request slot (bit 2) of the control-plane message that no
 * other request uses, the way UpdateBondingTask and the rekey send theirs.
 */
public final class GatewaySessionClosedWorkItem implements WorkItem {
  public static final FluentLogger logger =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/GatewaySessionClosedWorkItem");

  public final WorkerParamsBuilder params = new WorkerParamsBuilder();

  /** The DER encoding of a certificate, or null when it cannot be encoded. */
  public static byte[] toBytes(X509Certificate certificate) {
    // Returns null instead of throwing, so a caller has to check the result before storing it.
    try {
      return certificate.getEncoded();
    } catch (CertificateEncodingException e) {
      return null;
    }
  }

  @Override
  public Scheduler run(Context context, WorkerParams params) {
    Object sessionId = params.values.get("SESSION_ID");
    Object port = params.values.get("RESOLVED_SOCKADDR_PORT");
    Object certsCount = params.values.get("CERTS_COUNT");
    String host = params.getString("RESOLVED_SOCKADDR_HOST");
    // Missing or mistyped required inputs end the item with failure, not retry, so the casts of
    // these values further down cannot fail.
    if (!(sessionId instanceof Integer) || !(port instanceof Integer) || !(certsCount instanceof Integer)
        || host == null || !params.hasInput("SESSION_TOKEN", byte[].class)) {
      InMemoryLogs.logWithTag("GatewaySessionClosed", "No session to end");
      return Scheduler.failure();
    }
    // A HashSet keeps one copy when equal certificates appear under two indexes.
    Set<X509Certificate> rootCas = new HashSet<>();
    try {
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      // With CERTS_COUNT 2, the loop reads the entries for index 0 and 1.
      for (int i = 0; i < (Integer) certsCount; i++) {
        // A missing or non-byte[] entry throws ClassCastException, or NullPointerException from
        // the stream, and the catch below turns it into failure.
        byte[] der = (byte[]) params.values.get(StringUtils.prefixWith(i, "CERTS_"));
        rootCas.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der)));
      }
    } catch (CertificateException | RuntimeException e) {
      GcsLog.logWarningWithThrowable(e, "Cannot read the gateway's certificates");
      return Scheduler.failure();
    }
    // No active network means retry, since the request may still go through once connectivity
    // returns.
    Network network = context.getSystemService(ConnectivityManager.class).getActiveNetwork();
    if (network == null) {
      return Scheduler.retry();
    }

    MessageBuilder endSession = ContentBlock.DEFAULT_INSTANCE.createBuilder();
    // copyOnWrite comes before fields of instance are written directly, so the builder changes its
    // own copy and not the shared DEFAULT_INSTANCE.
    endSession.copyOnWrite();
    ContentBlock endRequest = (ContentBlock) endSession.instance;
    endRequest.bitField0 = (Integer) sessionId;
    endRequest.content = ByteString.copyFrom((byte[]) params.values.get("SESSION_TOKEN"));
    MessageBuilder message = TunnelState.DEFAULT_INSTANCE.createBuilder();
    message.copyOnWrite();
    TunnelState request = (TunnelState) message.instance;
    request.status = (ContentBlock) endSession.build();
    request.bitField0 |= 2;

    InetSocketAddress address = new InetSocketAddress(host, (Integer) port);
    // Declared outside try so the finally block closes whatever was opened, even when the connect
    // or handshake throws.
    SSLSocket socket = null;
    try {
      socket = SSLSocketUtil.createSocket(
          network, SSLSocketUtil.createSocketFactory(rootCas, SystemUserUtil.isVnmEnabled()));
      SSLSocketUtil.connect(socket, address);
      SSLSocketUtil.performTlsHandshake(socket, address, rootCas);
      ClientHello response = TlsMessageTransport.getInstance().exchange(socket, (TunnelState) message.build());
      // Bit 1 of the response marks an error, as for the session start and the rekey.
      if ((response.bitField0 & 1) != 0) {
        // A response without a header falls back to the default header's label in the log.
        InMemoryLogs.logWithTag("GatewaySessionClosed", "Gateway refused to end session %s: %s",
            sessionId, (response.header == null ? ResponseHeader.DEFAULT_INSTANCE : response.header).label);
        return Scheduler.failure();
      }
      InMemoryLogs.logWithTag("GatewaySessionClosed", "Ended session %s (message %s) with %s",
          sessionId, params.values.get("MESSAGE_SEQUENCE_NUMBER"), address);
      return Scheduler.success();
    } catch (RpcException e) {
      GcsLog.logWarningWithThrowable(e, "Error while sending end session request");
      return Scheduler.retry();
    } catch (InterruptedIOException e) {
      // The interrupt flag is restored before retrying, so the worker thread still sees the
      // interruption.
      Thread.currentThread().interrupt();
      return Scheduler.retry();
    } finally {
      // Runs on every return path: refusal, success and both caught errors.
      SSLSocketUtil.closeQuietly(socket);
    }
  }
}

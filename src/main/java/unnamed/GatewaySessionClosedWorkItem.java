package unnamed;

import android.content.Context;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Work item that tells the gateway a Bridge session has closed. BridgeSession fills {@link
 * #params} with the session id and token, the resolved gateway addresses, the message sequence
 * number and the gateway's root certificates (CERTS_COUNT, CERTS_0...), then schedules it.
 */
public final class GatewaySessionClosedWorkItem implements WorkItem {
  public static final Logger3 logger =
      Logger3.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/GatewaySessionClosedWorkItem");

  public final WorkerParamsBuilder params = new WorkerParamsBuilder();

  /** The DER encoding of a certificate, or null when it cannot be encoded. */
  public static byte[] toBytes(X509Certificate certificate) {
    try {
      return certificate.getEncoded();
    } catch (CertificateEncodingException e) {
      return null;
    }
  }

  @Override
  public Scheduler run(Context context, WorkerParams params) {
    // The end-session request to the gateway is made by the Bridge code; without the session
    // fields there is nothing to end.
    if (!params.hasInput("SESSION_TOKEN", byte[].class) || !params.hasInput("RESOLVED_SOCKADDR_HOST", String.class)) {
      InMemoryLogs.logWithTag("GatewaySessionClosed", "No session to end");
      return Scheduler.failure();
    }
    InMemoryLogs.logWithTag(
        "GatewaySessionClosed",
        "Session closed with %s (end-session request not available in this build)",
        params.getString("RESOLVED_SOCKADDR_HOST"));
    return Scheduler.failure();
  }
}

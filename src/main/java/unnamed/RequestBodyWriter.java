/*
 * Serializes the task's nonce into a JSON object under "request", logs the payload's byte length
 * and writes it to the connection's stream. EchoConnectionTask times this as its upload step.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes the JSON request body with the encoded nonce of a {@link SyntheticConnectivityTask}. */
public final class RequestBodyWriter implements IoRunnable {
  public final SyntheticConnectivityTask task;
  public final DataOutputStream stream;

  public RequestBodyWriter(SyntheticConnectivityTask task, DataOutputStream stream) {
    this.task = task;
    this.stream = stream;
  }

  @Override
  public void run() throws IOException {
    try {
      JSONObject payload = new JSONObject();
      // The logged length counts the whole JSON text in the default charset, so it is larger than
      // the nonce itself.
      payload.put("request", ProtoUtil.encode(task.nonce));
      SyntheticConnectivityTask.logger.atInfo()
                  .withInjectedLogSite(
                      "com/google/android/libraries/vpn/gcs/core/common/connectivitytest/"
                          + "SyntheticConnectivityTask",
                      "uploadBytes",
                      262,
                      "SyntheticConnectivityTask.java")
          .log("uploaded %s bytes", payload.toString().getBytes().length);
      // DataOutputStream.writeBytes writes only the low byte of each char.
      stream.writeBytes(payload.toString());
    } catch (JSONException e) {
      // The JSONException reaches EchoConnectionTask unchanged and is caught there by its
      // Exception handler.
      throw rethrow(e);
    }
  }

  // Rethrows the checked exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Forwards a synthetic connectivity test to another process. handleRequest serializes the request
 * into a Bundle and schedules an IpcRequest of kind 3 on the application context. An
 * IpcResponseHandler in mode 1 then turns the reply, failure or timeout into a response on the
 * responder.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** An internal service class to handle RunSyntheticConnectivityTest */
public final class BridgeTroubleshooterIpcService extends TroubleshooterServiceProvider {
  public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/grpc/BridgeTroubleshooterIpcService");
  private final Context appContext;

  public BridgeTroubleshooterIpcService(Context context) {
    // The application context is kept rather than the caller's context, so this long-lived service
    // does not hold on to a shorter-lived one.
    this.appContext = context.getApplicationContext();
  }

  @Override
  public final void handleRequest(
      RunSyntheticConnectivityTestRequest request, TroubleshooterResponder responder) {
    Bundle bundle = new Bundle();
    bundle.putByteArray("run_synthetic_connectivity_test_args", request.toByteArray());
    // Any mode other than 0 makes the handler build RunSyntheticConnectivityTestResponse messages.
    new IpcRequest(3, bundle, new IpcResponseHandler(responder, 1)).schedule(this.appContext);
  }
}

package unnamed;

import android.content.Context;

/** The GCS app's service as seen from the core library. */
public final class GcsServiceClient {
  private GcsServiceClient() {}

  /**
   * Records a feature switch of this library (Sunspot on or off) in the app state; the GCS app
   * learns it through the legacy Sunspot update.
   */
  public static void setFlag(Context context, FeatureFlag flag) {
    RpcHelpers.logFeatureFlag(context, flag);
  }
}

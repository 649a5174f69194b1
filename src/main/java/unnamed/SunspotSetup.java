/*
 * Creates the process-wide BridgeSingleton on the first call, checking again under the class lock
 * so concurrent callers create only one.
 */
package unnamed;

import android.content.Context;

/** Makes the process ready to suggest Passpoint networks: the AutoWifi library is set up once. */
public final class SunspotSetup {
  private SunspotSetup() {}

  public static void configure(Context context) {
    if (BridgeSingleton.instance == null) {
      synchronized (BridgeSingleton.class) {
        if (BridgeSingleton.instance == null) {
          // Later calls keep the first instance, whatever context they pass.
          BridgeSingleton.instance = new BridgeSingleton(context, new ServiceDeps(context));
        }
      }
    }
  }
}

/*
 * Holds polling and scheduling settings: priority holders, a metrics queue, configuration, default
 * RAT and scheduler. One constructor fills defaults around an ObjectBox's data; the other copies a
 * RequestBuilder2's fields. isMetered asks ConnectivityManager whether the active network is
 * metered.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class NetworkConfig{
    public final int pollIntervalSeconds;
  public final Object highPriority;
  public final Object lowPriority;
  public final Object metricsStore;
  public final Object config;
  public final Object defaultRat;
  public final Object scheduler;

    public NetworkConfig(ObjectBox box) {
      lowPriority = StateHolders.of(false);
      highPriority = StateHolders.of(true);
      metricsStore = new ConcurrentLinkedQueue();
      defaultRat = EmptyHolder.INSTANCE;
      scheduler = new Buffer2((short[]) null);
      // API level 23 uses 10, every other level 20.
      pollIntervalSeconds = Build.VERSION.SDK_INT == 23 ? 10 : 20;
      config = box.data;

    }
  public static boolean isMetered(Context context) {
    return ((ConnectivityManager) context.getSystemService("connectivity")).isActiveNetworkMetered();
  }


  public NetworkConfig(RequestBuilder2 builder) {
    defaultRat = builder.rat;
    highPriority = builder.highPriority;
    pollIntervalSeconds = builder.maxRuntimeMillis;
    scheduler = builder.scheduler;
    config = builder.config;
    metricsStore = builder.metricsStore;
    lowPriority = builder.virtualNetworkType;
  }
}

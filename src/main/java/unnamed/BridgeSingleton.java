/*
 * Holds the process's AutoWifiService; the public volatile instance field is not set by the
 * constructor, so getInstance fails until some caller assigns it.
 */
package unnamed;

import android.content.Context;

/**
 * The AutoWifi library of the process: made once when the VNM controller starts, it holds the
 * {@link AutoWifiService} (named {@code apiLoader} by its callers) that suggests the Passpoint
 * networks to the system.
 */
public final class BridgeSingleton {
  public static volatile BridgeSingleton instance;

  public final Context context;
  /** The {@link AutoWifiService}. */
  public final Object apiLoader;
  private final ServiceDeps deps;

  public BridgeSingleton(Context context, ServiceDeps deps) {
    this.context = context.getApplicationContext();
    this.deps = deps;
    AutoWifiService service = new AutoWifiService(this.context);
    this.apiLoader = service;
    // The SETUP_LIB event is sent during construction, before any caller can store the object in
    // instance.
    service.dispatch(WifiEvent.SETUP_LIB);
  }

  public static boolean isReady() {
    return instance != null;
  }

  /** The library; throws when it was not made yet. */
  public static BridgeSingleton getInstance() {
    // Reads the volatile field once, so the null check and the returned value agree even if
    // instance changes.
    BridgeSingleton library = instance;
    if (library == null) {
      throw new IllegalStateException("AutoWifi library is not initialized");
    }
    return library;
  }

  /** The Passpoint configs of the suggestions now made to the system. */
  public ListenableFuture readAll() {
    // The transform runs on the completing thread through DirectExecutor and copies the configs
    // into an ImmutableSet, dropping duplicates.
    return FutureTransforms.transform(
        ((AutoWifiService) apiLoader).submit(PasspointAction.GET_PASSPOINT_CONFIGS, null),
        configs -> ImmutableSet.copyOf((Iterable) configs),
        DirectExecutor.INSTANCE);
  }
}

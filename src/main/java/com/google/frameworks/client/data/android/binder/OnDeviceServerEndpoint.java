/*
 * A binder endpoint tied to a host lifecycle. On onCreate it resolves its URI through the resolver
 * registry into a ResolverCall with fixed channel options. The settable future holds the outcome
 * of that setup, and resolution failures complete it exceptionally. An incoming transaction with
 * code 1 carries a client binder, and a TransactionHandler for it is attached as a listener on
 * that future. onDestroy cancels the future, shuts down the resolver call and detaches from the
 * lifecycle. onCreate and onDestroy are synchronized on the endpoint, so resolverCall is never set
 * and cleared at the same time.
 */
package com.google.frameworks.client.data.android.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Objects;

import unnamed.BinderTransport;
import unnamed.ChannelOptions;
import unnamed.ChannelOptionsBuilder;
import unnamed.DirectExecutor;
import unnamed.Status;
import unnamed.HttpDefaults;
import unnamed.LifecycleHelper;
import unnamed.LifecycleObserver;
import unnamed.LifecycleOwner;
import unnamed.LifecycleState;
import unnamed.FluentLogger;
import unnamed.NoOpInterceptor;
import unnamed.Checks;
import unnamed.ResolverCall;
import unnamed.ResolverCallback;
import unnamed.ResolverRegistry;
import unnamed.SettableFuture;
import unnamed.RetryInterceptor;
import unnamed.ServerConfig;
import unnamed.ServerCredentials;
import unnamed.ServerTransportFactory;
import unnamed.TransactionHandler;
import unnamed.FlashTransitions;

/** Endpoint for a server on the same device, resolved from a URI, that accepts binder transactions. */
public final class OnDeviceServerEndpoint implements BinderTransport, LifecycleObserver {

  private static final FluentLogger logger = FluentLogger.forName("com/google/frameworks/client/data/android/binder/OnDeviceServerEndpoint");

  private final String uri;
  public final ServerConfig serverConfig;
  public final ServerCredentials authProvider;
  private final ResolverRegistry resolverRegistry;
  private ResolverCall resolverCall;
  public final SettableFuture future;
  public final LifecycleHelper lifecycleHelper;

  @Override
  public final void onStart() {}

  @Override
  public final void onResume() {}

  @Override
  public final void onPause() {}

  @Override
  public final void onStop() {}

  public OnDeviceServerEndpoint(
          LifecycleOwner owner,
          String uri,
          ServerConfig serverConfig,
          ServerCredentials authProvider,
          ResolverRegistry resolverRegistry) {
    // The URI and the registry must be non-null, while the config and credentials are stored
    // unchecked.
    this.uri = Objects.requireNonNull(uri);
    this.serverConfig = serverConfig;
    this.authProvider = authProvider;
    this.resolverRegistry = Objects.requireNonNull(resolverRegistry);
    // The future exists before the observer is registered, so any transaction or callback can
    // attach to it.
    this.future = SettableFuture.create();
    lifecycleHelper = new LifecycleHelper(this);

    // The constructor throws if the owner is already destroyed. Registration comes last, so a
    // callback that arrives during addObserver sees every field set.
    Checks.checkState(owner.getLifecycle().state != LifecycleState.DESTROYED,
            "host lifecycle already destroyed");
    owner.getLifecycle().addObserver(this);
  }

  @Override
  public final synchronized void onCreate() {
    logger.atFine()
            .withInjectedLogSite("com/google/frameworks/client/data/android/binder/OnDeviceServerEndpoint", "onCreate", 158,
                    "OnDeviceServerEndpoint.java")
            .log("OnDeviceServerEndpoint(%s).onCreate", uri);
    // Resolution starts at the owner's create event, not in the constructor.
    resolveUri();
  }

  @Override
  public final synchronized void onDestroy(LifecycleOwner owner) {
    logger.atFine()
            .withInjectedLogSite("com/google/frameworks/client/data/android/binder/OnDeviceServerEndpoint", "onDestroy", 164,
                    "OnDeviceServerEndpoint.java")
            .log("OnDeviceServerEndpoint(%s).onDestroy R?%s", uri,
                    resolverCall);

    // The pending setup is cancelled first. The resolver call is then shut down and cleared, so a
    // repeated onDestroy skips it.
    future.cancel(true);
    if (resolverCall != null) {
      resolverCall.shutdown();
      resolverCall = null;
    }
    owner.getLifecycle().removeObserver(this);
    lifecycleHelper.detach();
  }

  // Resolves the URI and starts the resolver call; failures complete the future exceptionally.
  private void resolveUri() {
    try {
      RetryInterceptor retryInterceptor = new RetryInterceptor(new ServerTransportFactory(this));
      ChannelOptionsBuilder builder = ChannelOptions.newBuilder();
      builder.setLimit(-1);
      builder.setDefaults(HttpDefaults.DEFAULT);
      builder.setRetryInterceptor(retryInterceptor);
      builder.interceptor = new NoOpInterceptor();
      ChannelOptions channelOptions = builder.build();

      // Parsing may throw before resolverCall is assigned, and the registry may return null when
      // no resolver handles the URI.
      resolverCall = resolverRegistry.resolve(new URI(uri), channelOptions);

      if (resolverCall == null) {
        // A missing resolver becomes a NOT_FOUND status that names the URI.
        future.setException(
                Status.NOT_FOUND
                        .withDescription("No resolver for " + uri)
                        .asException());
      } else {
        resolverCall.start(new ResolverCallback(this));
      }
    } catch (URISyntaxException e) {
      // For a malformed URI, resolverCall stays null, so onDestroy only cancels the future.
      future.setException(e);
    }
  }

  @Override
  public final boolean handleTransaction(int code, Parcel data) {
    logger.atFine()
            .withInjectedLogSite("com/google/frameworks/client/data/android/binder/OnDeviceServerEndpoint", "handleTransaction", 178,
                    "OnDeviceServerEndpoint.java")
            .log("OnDeviceServerEndpoint(%s) handle transaction %d", uri, code);

    // Code 1 with a positive marker carries the client's binder.
    if (code == 1 && data.readInt() > 0) {
      // The marker int is read before the strong binder, so the parcel must hold them in that
      // order. The caller's uid is captured now, because Binder.getCallingUid refers to the
      // transaction currently being handled.
      FlashTransitions.addListener(
              future,
              new TransactionHandler(this, data.readStrongBinder(), Binder.getCallingUid()),
              DirectExecutor.INSTANCE);
      return true;
    } else {
      // Any other code, or a marker of zero or less, is reported as not handled.
      return false;
    }
  }

  // Tells the client, with a one-way transaction, that setup failed.
  public static void setupFailed(IBinder binder, Throwable t) {
    logger.atSevere()
            .withCause(t)
            .withInjectedLogSite("com/google/frameworks/client/data/android/binder/OnDeviceServerEndpoint", "setupFailed", 216,
                    "OnDeviceServerEndpoint.java")
            .log(
                    "Failure setting up binder transport");
    Parcel parcel = Parcel.obtain();
    try {
      // Code 2 is sent with an empty parcel and no reply, and FLAG_ONEWAY keeps this call from
      // waiting on the client. A RemoteException is ignored, and the parcel is recycled on every
      // path.
      binder.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
    } catch (RemoteException ignored) {
    } finally {
      parcel.recycle();
    }
  }
}

/*
 * Turns the headers into a channel future. It reads the target flag, splits it into host and port,
 * waits for the Cronet engine on the background executor, then wraps the built channel with an
 * interceptor that carries the headers.
 */
package unnamed;

import android.content.Context;

import org.chromium.net.CronetEngine;

/**
 * Builds the channel of a call once its headers are ready: a Cronet channel to the service's
 * target (a flag, "host:port") that sends the headers with every call.
 */
public final class ChannelSetupFunction implements AsyncFunction {
  private final Context context;
  /** The service whose target is used; 14 is the paid Wi-Fi (HS2 provisioning) service. */
  private final int service;

  public ChannelSetupFunction(Context context, int service) {
    this.context = context;
    this.service = service;
  }

  @Override
  public ListenableFuture apply(Object headers) {
    // Read on each apply, so a change to the flag takes effect on the next channel that is set up.
    String target = (String) SunspotFlags.hs2ProvisionTarget.get();
    // Splits at the last colon: "a.b:8443" gives host "a.b" and port 8443. With no colon, or a
    // colon in first position, the whole string is the host and the port is 443. A port that is
    // not a number throws NumberFormatException.
    int colon = target.lastIndexOf(':');
    String host = colon > 0 ? target.substring(0, colon) : target;
    int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1)) : 443;
    // The same executor both loads the engine and runs the step that wraps the channel.
    ListeningExecutorService executor = BackgroundExecutors.getInstance();
    return FutureTransforms.transform(
        ClearcutLogger.getOrInitEngine(context.getApplicationContext(), executor),
        engine -> TimestampConverter.wrapWithInterceptors(
            new CronetChannelFactory(host, port, (CronetEngine) engine).build(),
            ImmutableList.of(new HeaderInterceptor((Metadata) headers))),
        executor);
  }
}

/*
 * A mutable set of public fields with no checks. Fields typed Object carry the types that their
 * comments name, so readers must cast them. Unset fields stay null, or false for the booleans.
 */
package unnamed;

import android.net.Uri;

/**
 * The parameters of a gateway request: for an auth call the service, network, endpoint, OAuth
 * token, DroidGuard blob, extra headers and blinded token; for a gateway session also the context,
 * whether Bridge routing is used and the gateway client built from them.
 */
public final class AuthRequest {
  public Object context;
  /** The {@link BridgeMode} the request is for. */
  public Object mode;
  public Object network;
  public Uri uri;
  public String token;
  public String droidguardBlob;
  /** Extra request fields (a Map of String to String). */
  public Object extras;
  /** The blinded token (a byte array) sent for blind signing, or null. */
  public Object blindedToken;
  /** Whether a failed call may be retried, as over TLS. */
  public boolean allowRetry;
  public boolean useBridge;
  /** The {@link GatewayHost} of a gateway session. */
  public Object gateway;
}

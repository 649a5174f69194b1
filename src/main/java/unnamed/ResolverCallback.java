/*
 * Bridges a resolver to the endpoint's future. A result sets the future, and an error status fails
 * it with the status turned into an exception.
 */
package unnamed;

import com.google.frameworks.client.data.android.binder.OnDeviceServerEndpoint;

/** Completes the endpoint's future with the resolved target, or fails it with the resolver's error. */
public final class ResolverCallback {
  private final OnDeviceServerEndpoint endpoint;

  public ResolverCallback(OnDeviceServerEndpoint endpoint) {
    this.endpoint = endpoint;
  }

  public void onResult(Object target) {
    endpoint.future.set(target);
  }

  public void onError(Status status) {
    endpoint.future.setException(status.asException());
  }
}

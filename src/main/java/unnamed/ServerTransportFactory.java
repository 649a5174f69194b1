/*
 * Holds a reference to the one endpoint whose transports it makes.
 */
package unnamed;

import com.google.frameworks.client.data.android.binder.OnDeviceServerEndpoint;

/** Makes the transports of one on-device endpoint. */
public final class ServerTransportFactory {
  public final OnDeviceServerEndpoint endpoint;

  public ServerTransportFactory(OnDeviceServerEndpoint endpoint) {
    this.endpoint = endpoint;
  }
}

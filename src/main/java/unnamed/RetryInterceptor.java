/*
 * Holds only the transport factory, exposed as a public final field for callers.
 */
package unnamed;

/** Interceptor that sends calls through the endpoint's transport factory. */
public final class RetryInterceptor {
  public final ServerTransportFactory transportFactory;

  public RetryInterceptor(ServerTransportFactory transportFactory) {
    this.transportFactory = transportFactory;
  }
}

/*
 * An immutable snapshot of a ChannelOptionsBuilder's settings, copied field by field when build is
 * called.
 */
package unnamed;

/** The settings an on-device endpoint passes to its resolver: message limit, call defaults and interceptors. */
public final class ChannelOptions {
  public final int limit;
  public final HttpDefaults defaults;
  public final RetryInterceptor retryInterceptor;
  public final NoOpInterceptor interceptor;

  /**
   * Copies the builder's values at build time, so later changes to the builder leave this object
   * as it is.
   */
  ChannelOptions(ChannelOptionsBuilder builder) {
    this.limit = builder.limit;
    this.defaults = builder.defaults;
    this.retryInterceptor = builder.retryInterceptor;
    this.interceptor = builder.interceptor;
  }

  public static ChannelOptionsBuilder newBuilder() {
    return new ChannelOptionsBuilder();
  }
}

/*
 * A fluent builder: each setter stores one value and returns this, and build copies the current
 * values into a new ChannelOptions.
 */
package unnamed;

/** Builds ChannelOptions; a limit of -1 means no limit. */
public final class ChannelOptionsBuilder {
  int limit = -1;
  /**
   * Defaults to HttpDefaults.DEFAULT, while the retry interceptor stays null unless it is set.
   */
  HttpDefaults defaults = HttpDefaults.DEFAULT;
  RetryInterceptor retryInterceptor;
  /**
   * Has no setter, so callers assign it directly; otherwise it stays null.
   */
  public NoOpInterceptor interceptor;

  public ChannelOptionsBuilder setLimit(int limit) {
    this.limit = limit;
    return this;
  }

  public ChannelOptionsBuilder setDefaults(HttpDefaults defaults) {
    this.defaults = defaults;
    return this;
  }

  public ChannelOptionsBuilder setRetryInterceptor(RetryInterceptor retryInterceptor) {
    this.retryInterceptor = retryInterceptor;
    return this;
  }

  public ChannelOptions build() {
    return new ChannelOptions(this);
  }
}

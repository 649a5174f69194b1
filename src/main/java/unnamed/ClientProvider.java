/*
 * Each get casts the source's value to a Context and goes through ClientConfigs, so every call
 * yields the one shared config.
 */
package unnamed;

import android.content.Context;

/** Provides the Phenotype client configuration of the app for the context the source gives. */
public final class ClientProvider implements BindingProvider {
  private final ConfigSource contextSource;

  public ClientProvider(ConfigSource contextSource) {
    this.contextSource = contextSource;
  }

  @Override
  public ClientConfig get() {
    return ClientConfigs.forContext((Context) contextSource.get());
  }
}

/*
 * Builds a new ConfigHolder on every get call without caching it; the source must give a Context,
 * or the cast fails.
 */
package unnamed;

import android.content.Context;

/** Provides a new {@link ConfigHolder} for the context the source gives, as ComponentFactory case 1 makes it. */
public final class ConfigHolderProvider implements BindingProvider {
  private final ConfigSource contextSource;

  public ConfigHolderProvider(ConfigSource contextSource) {
    this.contextSource = contextSource;
  }

  @Override
  public ConfigHolder get() {
    // The null byte[] argument selects which ConfigHolder constructor is used.
    return new ConfigHolder((Context) contextSource.get(), (byte[]) null);
  }
}

/*
 * Value object pairing a PasspointConfiguration with an ImmutableSet of subscription ids; equality
 * and hashing use both fields, so instances can key sets and maps.
 */
package unnamed;

import android.net.wifi.hotspot2.PasspointConfiguration;

import java.util.Objects;

/**
 * A Passpoint config to suggest, with the subscriptions it is suggested for: one suggestion per
 * subscription id, or a single one without a subscription when there is none.
 */
public final class PasspointSuggestion {
  public final PasspointConfiguration config;
  public final ImmutableSet subscriptionIds;

  public PasspointSuggestion(PasspointConfiguration config, ImmutableSet subscriptionIds) {
    this.config = config;
    this.subscriptionIds = subscriptionIds;
  }

  public boolean hasSubId() {
    return !subscriptionIds.isEmpty();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PasspointSuggestion)) {
      return false;
    }
    PasspointSuggestion other = (PasspointSuggestion) o;
    // Both fields are compared with equals, so neither may be null here, though hashCode would
    // tolerate null.
    return config.equals(other.config) && subscriptionIds.equals(other.subscriptionIds);
  }

  @Override
  public int hashCode() {
    return Objects.hash(config, subscriptionIds);
  }

  @Override
  public String toString() {
    // Reads the FQDN through getHomeSp, so toString needs a config whose home service provider is
    // set; no other part of the config is printed.
    return "PasspointSuggestion{fqdn=" + config.getHomeSp().getFqdn() + ", subIds=" + subscriptionIds + "}";
  }
}

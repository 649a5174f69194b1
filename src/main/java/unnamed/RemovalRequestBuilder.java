/*
 * Mutable builder. setFqdns clears removeAll and copies the set into a list, and build may be
 * called any number of times.
 */
package unnamed;

import java.util.List;

/** Builds a {@link RemovalRequest}. */
public final class RemovalRequestBuilder {
  public boolean removeAll;
  public List<?> suggestions;

  public RemovalRequest build() {
    return new RemovalRequest(this);
  }

  /** Removes the suggestions of exactly these home FQDNs. */
  public void setFqdns(ImmutableSet fqdns) {
    this.removeAll = false;
    this.suggestions = ImmutableList.copyOf(fqdns);
  }
}

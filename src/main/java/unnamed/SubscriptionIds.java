/*
 * Holds one immutable set of subscription ids, kept as given.
 */
package unnamed;

/** The active subscription ids of the carrier that Wormhole runs for. */
public final class SubscriptionIds {
  public final ImmutableSet ids;

  public SubscriptionIds(ImmutableSet ids) {
    this.ids = ids;
  }
}

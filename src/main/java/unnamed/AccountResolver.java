/*
 * An enum with a single constant and no state, used as a marker value.
 */
package unnamed;

/** Chooses the account metrics are sent for; metrics of this app are sent for no account. */
public enum AccountResolver {
  INSTANCE
}

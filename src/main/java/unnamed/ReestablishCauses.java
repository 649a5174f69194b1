/*
 * Mutable flags, all false at construction, that callers set to record why a reestablish was asked
 * for. Several may be true at once.
 */
package unnamed;

/** The reasons a VPN reestablish request was made, one flag per cause. */
final class ReestablishCauses {
  public boolean networkChanged;
  public boolean meteredOn;
  public boolean meteredOff;
  public boolean forcePrimary;
  public boolean forceSecondary;
  /** The user's bypass settings changed, so the packages stored with the request are current. */
  public boolean bypassChanged;

  ReestablishCauses() {
  }
}

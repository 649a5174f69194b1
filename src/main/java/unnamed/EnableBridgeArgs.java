/*
 * Value object for a bridge-enable request: destination, account, callback and whether the user
 * triggered it. equals and hashCode use all four fields, toString shows the destination through
 * DestinationTypes.toValue, and a destination of 0 is rejected when the object is built.
 */
package unnamed;

import android.accounts.Account;

public final class EnableBridgeArgs {
  public final int destination;
  public final Account account;
  public final BridgeCallback callback;
  public final boolean isUserTriggered;

  @Override
  public int hashCode() {
    int value = destination;
    // StringUtils.checkNotZero is applied to destination before it feeds the 31-multiplier hash
    // chain.
    StringUtils.checkNotZero(value);
    return ((value * 31 + account.hashCode()) * 31 + callback.hashCode()) * 31
        + (isUserTriggered ? 1 : 0);
  }

  @Override
  public String toString() {
    return "EnableBridgeArgs(destination="
        + Integer.toString(DestinationTypes.toValue(destination))
        + ", account="
        + account
        + ", callback="
        + callback
        + ", isUserTriggered="
        + isUserTriggered
        + ")";
  }

  /** Bit 1 of {@code defaultsMask} selects the default destination. */
  public EnableBridgeArgs(int destination, Account account, BridgeCallback callback, int defaultsMask) {
    // Mask 1 turns any destination into 2. This constructor always sets isUserTriggered to false.
    this(1 == (defaultsMask & 1) ? 2 : destination, account, callback, false);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof EnableBridgeArgs)) {
      return false;
    } else {
      EnableBridgeArgs args = (EnableBridgeArgs) other;
      if (destination != args.destination) {
        return false;
      } else if (!ValueChecks.areEqual(account, args.account)) {
        return false;
      } else if (!ValueChecks.areEqual(callback, args.callback)) {
        return false;
      } else {
        return isUserTriggered == args.isUserTriggered;
      }
    }
  }

  public EnableBridgeArgs(int destination, Account account, BridgeCallback callback, boolean isUserTriggered) {
    super();
    // throw null raises a NullPointerException, so no object with destination 0 can exist.
    if (destination == 0) {
      throw null;
    } else {
      this.destination = destination;
      this.account = account;
      this.callback = callback;
      this.isUserTriggered = isUserTriggered;
    }
  }
}

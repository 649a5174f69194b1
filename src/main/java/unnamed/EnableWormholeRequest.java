/*
 * Carries an enable-wormhole request: the account, whether the user triggered it, and the callback
 * object.
 */
package unnamed;

import android.accounts.Account;

final class EnableWormholeRequest {
  final Account account;
  final ValueHolderT callback;
  final boolean userTriggered;

  public EnableWormholeRequest(Account nciAccount, boolean isUserTriggered, ValueHolderT callback) {
    this.account = nciAccount;
    this.callback = callback;
    this.userTriggered = isUserTriggered;
  }
}

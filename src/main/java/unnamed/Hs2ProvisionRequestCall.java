/*
 * Builds request headers on each call: a bearer token fetched for the account, which blocks, and
 * this app's package name. The token is fetched anew every time, and a failure in the fetch
 * propagates out of call.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Makes the headers of a provisioning call on a background thread: the account's OAuth token
 * (a blocking fetch) and the calling package.
 */
public final class Hs2ProvisionRequestCall implements Callable {
  private final Context context;
  private final Account account;
  /** The request kind; 3 is the HS2 provisioning request. */
  private final int kind;

  public Hs2ProvisionRequestCall(Context context, Account account, int kind) {
    this.context = context;
    this.account = account;
    this.kind = kind;
  }

  @Override
  public Object call() throws Exception {
    Metadata headers = new Metadata();
    String token = OAuthUtil.getInstance().getToken(context.getApplicationContext(), account);
    // Example: token abc gives the value "Bearer abc".
    headers.put(RequestHeaders.AUTH_HEADER, "Bearer " + token);
    headers.put(RequestHeaders.PACKAGE_HEADER, context.getPackageName());
    return headers;
  }
}

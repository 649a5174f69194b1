/*
 * A RemoteCall that stores the request inputs when built and, when run with a Context, returns the
 * bundle from AuthTokenStore.requestToken as it is.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

/** The token API's call: asks the token service for the account's token and answers with a bundle. */
public final class TokenRequestExecutor implements ApiCall.RemoteCall {

    private final Account account;
    private final String scope;
    private final Bundle options;

    public TokenRequestExecutor(Account account, String scope, Bundle options, int unused) {
        this.account = account;
        this.scope = scope;
        this.options = options;
    }

    @Override
    public Bundle run(Context context) {
        // Unlike TokenRequestCall, this does not pass the bundle to extractTokenData.
        return AuthTokenStore.requestToken(context, account, scope, options);
    }
}

/*
 * Keeps the account, scope, options and context. call makes the token request through
 * AuthTokenStore and passes the reply bundle to extractTokenData.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

/** A token request made straight to the token service, when the token API can't be used. */
public final class TokenRequestCall {

    private final Account account;
    private final String scope;
    private final Bundle options;
    private final Context context;

    public TokenRequestCall(Account account, String scope, Bundle options, Context context) {
        this.account = account;
        this.scope = scope;
        this.options = options;
        this.context = context;
    }

    /** Asks for the token and reads it from the answer. */
    public Object call() throws java.io.IOException, AuthTokenException {
        // requestToken runs first because its reply is the input to extractTokenData; callers see
        // only what extractTokenData returns.
        return AuthTokenStore.extractTokenData(context, AuthTokenStore.requestToken(context, account, scope, options));
    }
}

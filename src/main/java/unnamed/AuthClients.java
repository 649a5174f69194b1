/*
 * Static factory only; each call to create returns a new AuthClient for the given context.
 */
package unnamed;

import android.content.Context;

/** Makes clients of the account-token API. */
public final class AuthClients {

    private AuthClients() {}

    public static AuthClient create(Context context) {
        return new AuthClient(context);
    }
}

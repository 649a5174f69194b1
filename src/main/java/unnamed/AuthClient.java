/*
 * Adds nothing to ApiClient; its constructor is package-private, so instances come from
 * AuthClients.
 */
package unnamed;

import android.content.Context;

/** The client of the account-token API. */
public final class AuthClient extends ApiClient {

    AuthClient(Context context) {
        super(context);
    }
}

// Stand-in for the Play services token service (the on-device service that issues OAuth2 access tokens), which this machine lacks.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Issues access tokens for accounts that are on the device, and forgets tokens that are cleared.
 * A token reads "ya29.standin." then, in URL-safe Base64, "accountName|scope|issuedAtSeconds", so a
 * stand-in server can tell whom a token was issued to.
 */
public final class TokenService {

    public static final String TOKEN_PREFIX = "ya29.standin.";
    private static final long LIFETIME_SECS = 3600;
    private static final Map<String, TokenData> issued = new ConcurrentHashMap<>();

    private TokenService() {}

    /** A token for the account and scope; null when the device has no such account. */
    public static TokenData getToken(Context context, Account account, String scope) {
        if (!hasAccount(context, account)) {
            return null;
        }
        String key = account.type + "/" + account.name + "/" + scope;
        long now = System.currentTimeMillis() / 1000;
        TokenData cached = issued.get(key);
        if (cached != null && cached.expirationTimeSecs > now + 60) {
            return cached;
        }
        String body = account.name + "|" + scope + "|" + now;
        TokenData token = new TokenData(TOKEN_PREFIX + Base64.encodeToString(
                body.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                now + LIFETIME_SECS);
        issued.put(key, token);
        return token;
    }

    /** Forgets a token so the next request issues a new one. */
    public static void clearToken(String token) {
        issued.values().removeIf(data -> data.getToken().equals(token));
    }

    private static boolean hasAccount(Context context, Account account) {
        for (Account known : AccountManager.get(context).getAccountsByType(account.type)) {
            if (known.name.equals(account.name)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for Google Play services' com.google.android.gms.auth.TokenData (an access token handed out by Play services).
package com.google.android.gms.auth;

/** An access token and when it expires. */
public final class TokenData {

    private final String token;
    public final Long expirationTimeSecs;

    public TokenData(String token, Long expirationTimeSecs) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token must not be empty");
        }
        this.token = token;
        this.expirationTimeSecs = expirationTimeSecs;
    }

    public String getToken() {
        return token;
    }
}

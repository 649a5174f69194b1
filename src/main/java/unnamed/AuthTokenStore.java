/*
 * Static helpers for a single token request: check Play services, fill in the request options, ask
 * the token service, then turn its Bundle answer into TokenData or a typed failure. requestToken
 * writes the answer keys that extractTokenData reads, so the authtoken, Expiration and Error keys
 * must stay in step between the two. awaitResult and handleApiException serve the token API path,
 * and callService asks the service directly.
 */
package unnamed;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.TokenService;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Gets access tokens for the device's Google accounts from Play services' token service. */
public final class AuthTokenStore {

    /** The account types the token service serves. */
    public static final String[] accountTypes = {"com.google", "com.google.work", "cn.google"};
    /** The Play services component that hands out tokens. */
    public static final ComponentName authService =
            new ComponentName("com.google.android.gms", "com.google.android.gms.auth.GetToken");
    /**
     * One shared logger, writing at error level under the GoogleAuthUtil tag.
     */
    public static final AuthLog log = new AuthLog();

    /**
     * Keys of the answer Bundle, written by requestToken and read by extractTokenData.
     */
    private static final String KEY_TOKEN = "authtoken";
    private static final String KEY_EXPIRATION = "Expiration";
    private static final String KEY_ERROR = "Error";

    private AuthTokenStore() {}

    /** Logs the token library's failures. */
    public static final class AuthLog {
        public void error(String message, Throwable t) {
            Log.e("GoogleAuthUtil", message, t);
        }
    }

    /** Throws when Play services can't serve tokens. */
    public static void checkPlayServices(Context context) throws AuthTokenException {
        try {
            // The application context is passed, whatever kind of context the caller gave.
            PlayServicesUtil.ensureAvailable(context.getApplicationContext(), 8400000);
        } catch (PlayServicesRepairableException e) {
            // A repairable problem keeps its error code and repair intent for the caller. A
            // missing Play services becomes a plain AuthTokenException with the original exception
            // as its cause.
            throw new PlayServicesErrorException(e.errorCode, e.getMessage(), e.getIntent());
        } catch (PlayServicesNotAvailableException e) {
            throw new AuthTokenException(e.getMessage(), e);
        }
    }

    /** Adds who is asking to a request's options. */
    public static void populateOptions(Context context, Bundle options) {
        // clientPackageName is always overwritten with this app's package, while
        // androidPackageName is set only when it is absent; for example, a caller acting for
        // another package keeps its own value.
        options.putString("clientPackageName", context.getPackageName());
        if (options.getString("androidPackageName") == null) {
            options.putString("androidPackageName", context.getPackageName());
        }
        // Records the wall-clock time, in milliseconds, at which the service connection starts.
        options.putLong("service_connection_start_time_millis", System.currentTimeMillis());
    }

    /** Whether the Play services in use has the token API. */
    public static boolean isApiSupported(Context context) {
        // Compares the recorded Play services version code against a fixed minimum; version codes
        // at or above it count as supported.
        return PlayServicesVersion.versionCode >= 203_400_000;
    }

    public static Object awaitResult(ResultTask task, String description) throws IOException, ApiCallException {
        try {
            // Blocks the calling thread for up to 30 seconds, which makes this method unsuitable
            // for the main thread.
            return task.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interrupt into an IOException, so
            // code further up can still see that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for " + description, e);
        }
    }

    public static void validateResult(Bundle result) throws IOException {
        // A null answer becomes an IOException, the same type used for network failures.
        if (result == null) {
            throw new IOException("Service unavailable.");
        }
    }

    /** The token in the service's answer, or the failure it names. */
    public static Object extractTokenData(Context context, Bundle result) throws IOException, AuthTokenException {
        validateResult(result);
        // A token wins even when an Error key is also present; a missing Expiration reads as 0.
        String token = result.getString(KEY_TOKEN);
        if (token != null) {
            return new TokenData(token, result.getLong(KEY_EXPIRATION));
        }
        String error = result.getString(KEY_ERROR);
        // Transient failures become IOException; for example, Error=NetworkError throws
        // IOException("NetworkError").
        if ("NetworkError".equals(error) || "ServiceUnavailable".equals(error)) {
            throw new IOException(error);
        }
        // These two errors throw UserRecoverableAuthException, whose intent targets the GetToken
        // component.
        if ("NeedPermission".equals(error) || "UserCancel".equals(error)) {
            throw new UserRecoverableAuthException(error, new Intent().setComponent(authService));
        }
        // Any other error, or none at all, ends as AuthTokenException; a Bundle with neither key
        // gives the message Unknown.
        throw new AuthTokenException(error == null ? "Unknown" : error);
    }

    public static void handleApiException(ApiCallException e, String description) {
        // Only logs at warning level; it does not rethrow the exception.
        Log.w("GoogleAuthUtil", description + " failed via the token API, falling back to the token service", e);
    }

    /** Asks the token service directly. */
    public static Object callService(Context context, ComponentName service, TokenRequestCall call)
            throws IOException, AuthTokenException {
        // Only the one known GetToken component is accepted; any other component name fails with
        // IOException before the call runs.
        if (!authService.equals(service)) {
            throw new IOException("Unknown token service " + service);
        }
        return call.call();
    }

    /** Forgets the token so the next request gets a new one. */
    public static void clearToken(Context context, String token) throws IOException, AuthTokenException {
        // Passes only the token string to TokenService.
        TokenService.clearToken(token);
    }

    /** The token service's answer for the account: its token, or an error naming why there is none. */
    static Bundle requestToken(Context context, Account account, String scope, Bundle options) {
        // Builds an answer in the shape extractTokenData reads. A null token becomes
        // Error=BadAuthentication, which extractTokenData then turns into AuthTokenException with
        // that message.
        Bundle result = new Bundle();
        TokenData token = TokenService.getToken(context, account, scope);
        if (token == null) {
            result.putString(KEY_ERROR, "BadAuthentication");
        } else {
            result.putString(KEY_TOKEN, token.getToken());
            // expirationTimeSecs is copied unchanged, with no unit conversion.
            result.putLong(KEY_EXPIRATION, token.expirationTimeSecs);
        }
        return result;
    }
}

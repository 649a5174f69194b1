/*
 * Fetches OAuth2 access tokens for an account through Play services, and invalidates a token after
 * a 401 reply. getToken and getTokenWithNetwork both go through fetchToken. fetchToken validates
 * the account and tries the Play services API client when it is enabled. It falls back to a direct
 * service call, then records the outcome through recordAuthResult. Play services errors and
 * user-recoverable errors become TokenFetchException, and checked exceptions are rethrown
 * unchanged through sneakyThrow.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.Network;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

/**
 * Utility class for accessing OAuth2 tokens.
 */
public final class OAuthUtil {

    private static final FluentLogger logger =
            FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/auth/oauth/OAuthUtil");

    /**
     * A lazily created singleton, made volatile for the double-checked locking in getInstance. The
     * class keeps no per-instance state.
     */
    @Nullable
    private static volatile OAuthUtil instance;

    public static OAuthUtil getInstance() {
        if (instance == null) {
            synchronized (OAuthUtil.class) {
                // The second check under the lock ensures only one instance is ever created, even
                // when threads race.
                if (instance == null) {
                    instance = new OAuthUtil();
                }
            }
        }
        return instance;
    }

    private OAuthUtil() {
    }

    /**
     * Blocks until a token is returned or an exception is thrown. When a network is given, it is
     * passed in the options Bundle under the key networkToUse.
     */
    private static String fetchToken(Context context, Account account,
            @Nullable Network networkToUse) {
        try {
            NetworkHelper2.assertNotMainThread();

            Bundle options;
            if (networkToUse != null) {
                options = new Bundle();
                options.putParcelable("networkToUse", networkToUse);
            } else {
                options = null;
            }
            try {
                String oAuth2Scope = (String) ConnectivityFlags.oauthScope.get();
                String[] accountTypes = AuthTokenStore.accountTypes;
                // The Bundle is created here when no network was given, so the handle_notification
                // flag is always present in the options.
                if (options == null) {
                    options = new Bundle();
                }
                options.putBoolean("handle_notification", true);
                Object tokenData;
                fetch: {
                    try {
                        Checks.checkNotMainThread("Calling this from your main thread can lead to deadlock");
                        Checks.checkNotEmptyWithMessage(oAuth2Scope, "Scope cannot be empty or null.");
                        if (account == null) {
                            throw new IllegalArgumentException("Account cannot be null");
                        }
                        if (TextUtils.isEmpty(account.name)) {
                            throw new IllegalArgumentException("Account name cannot be empty!");
                        }
                        String[] supportedTypes = AuthTokenStore.accountTypes;
                        // Only the first three entries of AuthTokenStore.accountTypes are
                        // compared, so that array must hold at least three types. An account whose
                        // type matches none of them reaches the exception below.
                        for (int i = 0; i < 3; i++) {
                            if (supportedTypes[i].equals(account.type)) {
                                AuthTokenStore.checkPlayServices(context);
                                // The request works on a copy, so populateOptions writes into
                                // requestOptions and leaves options unchanged.
                                Bundle requestOptions = new Bundle(options);
                                AuthTokenStore.populateOptions(context, requestOptions);
                                ClientInit.ensure(context);
                                request: {
                                    // The API client path is tried only when both the feature flag
                                    // and the device allow it. A successful result breaks out of
                                    // the request block and skips the direct service call.
                                    if (AuthFeatureFlags.isApiEnabled() && AuthTokenStore.isApiSupported(context)) {
                                        AuthClient client = AuthClients.create(context);
                                        Checks.checkNotEmptyWithMessage(oAuth2Scope, "Scope cannot be null!");
                                        ApiCallBuilder builder = ApiCall.builder();
                                        builder.features = new ApiFeature[]{AuthFeatures.tokenRetrieval};
                                        builder.executor = new TokenRequestExecutor(account, oAuth2Scope, requestOptions, 1);
                                        builder.methodKey = 1512;
                                        ApiCall call = builder.build();
                                        ResultTask task = ((ApiClient) client).execute(call);
                                        try {
                                            Bundle result = (Bundle) AuthTokenStore.awaitResult(task, "token retrieval");
                                            AuthTokenStore.validateResult(result);
                                            tokenData = AuthTokenStore.extractTokenData(context, result);
                                            break request;
                                        } catch (ApiCallException e) {
                                            // If handleApiException returns instead of throwing,
                                            // control falls out of this branch into the direct
                                            // service call below.
                                            AuthTokenStore.handleApiException(e, "token retrieval");
                                        }
                                    }
                                    TokenRequestCall tokenCall =
                                            new TokenRequestCall(account, oAuth2Scope, requestOptions, context);
                                    tokenData = AuthTokenStore.callService(context, AuthTokenStore.authService, tokenCall);
                                }
                                // Reached only after a token was obtained, so any earlier Play
                                // services availability notification is removed.
                                PlayServicesUtil.clearAvailabilityNotifications(context);
                                break fetch;
                            }
                        }
                        throw new IllegalArgumentException("Account type not supported");
                    } catch (PlayServicesErrorException e) {
                        // Chooses which notification to show. An update notification appears while
                        // Play services is updating, or for code 9 while com.android.vending is
                        // updating. In every other case an error notification for the code is
                        // shown.
                        int errorCode = e.errorCode;
                        AtomicBoolean checked = PlayServicesUtil.checked;
                        PlayServicesAvailability availability = PlayServicesAvailability.instance;
                        if (!PlayServicesUtil.isUpdating(context, errorCode)) {
                            if (errorCode == 9) {
                                if (PlayServicesUtil.isPackageUpdating(context, "com.android.vending")) {
                                    availability.showUpdateNotification(context);
                                } else {
                                    errorCode = 9;
                                    availability.showErrorNotification(context, errorCode);
                                }
                            } else {
                                availability.showErrorNotification(context, errorCode);
                            }
                        } else {
                            availability.showUpdateNotification(context);
                        }
                        Log.w("GoogleAuthUtil", "Error when getting token", e);
                        throw new TokenFetchException(e);
                    } catch (UserRecoverableAuthException e) {
                        // A user-recoverable error clears the availability notifications instead
                        // of posting one, then is wrapped like the case above.
                        PlayServicesUtil.clearAvailabilityNotifications(context);
                        Log.w("GoogleAuthUtil", "Error when getting token", e);
                        throw new TokenFetchException(e);
                    }
                }
                String token = ((TokenData) tokenData).getToken();
                // Every successful fetch records RESULT_RPC_SUCCESS before the token is returned.
                recordAuthResult(context, ResultCode.RESULT_RPC_SUCCESS);
                return token;
            } catch (IOException e) {
                // IO failures are recorded by category and then rethrown unchanged; for example, a
                // SocketTimeoutException is recorded as RESULT_RPC_TIMEOUT.
                recordAuthResult(context, RpcException.resultFromIOException(e));
                throw e;
            } catch (AuthTokenException e) {
                // Every AuthTokenException is recorded as AUTH_FAILURE before it is rethrown.
                recordAuthResult(context, ResultCode.AUTH_FAILURE);
                throw e;
            }
        } catch (Throwable t) {
            // Lets checked exceptions leave this method unchanged even though it declares none.
            // The public getters declare IOException and AuthTokenException for their callers.
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds an AuthResultRecord from the default instance and sets the event type from number 7
     * and the result from the code's number. The finished record is handed to
     * BridgeSetupTask.report.
     */
    private static void recordAuthResult(Context context, ResultCode resultCode) {
        MessageBuilder builder = AuthResultRecord.DEFAULT_INSTANCE.createBuilder();
        // copyOnWrite runs before each field write whenever the builder's instance is not mutable,
        // so the fields are set on a mutable copy.
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        AuthResultRecord record = (AuthResultRecord) builder.instance;
        record.eventType = ProtoEnum.fromNumber(7);
        // Each bitField0 bit marks one field as set: bit 1 for eventType and bit 2 for result.
        record.bitField0 |= 1;
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        AuthResultRecord updated = (AuthResultRecord) builder.instance;
        updated.result = resultCode.getNumber();
        updated.bitField0 |= 2;
        BridgeSetupTask.report(context, (AuthResultRecord) builder.build());
    }

    /**
     * Synchronously fetch an authentication token for provided account.
     *
     * @param context the application context
     * @param account the account to get the token for
     * @return the authentication token
     */
    public String getToken(Context context, Account account) throws IOException, AuthTokenException {
        return fetchToken(context, account, null);
    }

    /**
     * Synchronously fetch an authentication token for provided account.
     *
     * @param context the application context
     * @param account the account to get the token for
     * @param networkToUse network to specifically use when fetching the token
     * @return the authentication token
     */
    public String getTokenWithNetwork(
            Context context, Account account, Network networkToUse) throws IOException, AuthTokenException {
        // A null network is rejected here; requests without a network go through getToken.
        Objects.requireNonNull(networkToUse);
        return fetchToken(context, account, networkToUse);
    }

    /** Invalidates an access token for this account on HttpURLConnection 401. */
    public void clearTokenIfUnauthorized(
            Context context, HttpsURLConnection conn, String accessToken) {
        NetworkHelper2.assertNotMainThread();
        // A null connection is ignored.
        if (conn == null) {
            return;
        }

        try {
            // Only HTTP 401 increments the OAUTH_TOKEN_CLEARED counter and clears the token; any
            // other status leaves the token alone.
            int code = conn.getResponseCode();
            if (code == 401) {
                ClearcutTracker.getInstance(context).incrementCounter("OAUTH_TOKEN_CLEARED");
                AuthTokenStore.clearToken(context, accessToken);
            }
        } catch (IOException | AuthTokenException e) {
            LogHelper.logWithCause(logger.atSevere(), "Unable to clear auth token",
                    "com/google/android/libraries/vpn/gcs/core/common/auth/oauth/OAuthUtil", "clearTokenIfNeeded",
                    '\u0080', "OAuthUtil.java", e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}

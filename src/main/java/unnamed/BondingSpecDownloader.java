/*
 * Fetches the bonding spec whose id comes from FeatureFlags.bondingSpecId, stores it in GcsPrefs
 * and returns Scheduler.success, failure or retry. With a positive id it gets an OAuth token for
 * the account from AccountUtil and requests the base URL plus the id over HTTPS. It then takes the
 * Base64 value of the JSON field experimentSpec and parses it as a TransferRecord. Only the
 * success path writes GcsPrefs.bondingSpec and bondingSpecId and broadcasts the downloaded action.
 * Failed or retried runs therefore leave the stored id stale, so scheduleIfNeeded keeps queuing
 * the work.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class BondingSpecDownloader implements UncheckedCallable {
    public final Context context;

    public BondingSpecDownloader(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        // An id of zero or below skips the network: transferRecord stays null, so the stored spec
        // is cleared and the id is still recorded.
        int intValue = (Integer) FeatureFlags.bondingSpecId.get();
        Context context = this.context;
        TransferRecord transferRecord = null;
        if (intValue > 0) {
            String str;
            try {
                Account account = AccountUtil.getAccount(context);
                // A missing account returns retry, not failure, so the work is attempted again
                // later.
                if (account == null) {
                    BondingSpecDownloadWorkItem.LOGGER.atSevere().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/BondingSpecDownloadWorkItem", "downloadSpec", 83, "BondingSpecDownloadWorkItem.java").log("No account associated with GCS");
                    return Scheduler.retry();
                }
                str = OAuthUtil.getInstance().getToken(context, account);
            } catch (IOException | AuthTokenException e) {
                LogEntryBuilder logBuilder = BondingSpecDownloadWorkItem.LOGGER.atSevere().withCause(e);
                logBuilder.withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/BondingSpecDownloadWorkItem", "downloadSpec", 88, "BondingSpecDownloadWorkItem.java").log("Unable to fetch account token while downloading spec '%s', retry", intValue);
                return Scheduler.retry();
            }
            // Appends the id as one path segment, e.g. a base ending in /specs and id 7 gives a
            // path ending in /specs/7.
            Uri withAppendedPath = Uri.withAppendedPath(Uri.parse((String) FeatureFlags.bondingSpecBaseUrl.get()), String.valueOf(intValue));
            BondingSpecDownloadWorkItem.LOGGER.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/BondingSpecDownloadWorkItem", "downloadSpec", 95, "BondingSpecDownloadWorkItem.java").log("Downloading spec from '%s'", withAppendedPath);
            HttpsURLConnection httpsURLConnection = null;
            try {
                httpsURLConnection = (HttpsURLConnection) new URL(withAppendedPath.toString()).openConnection();
                httpsURLConnection.setRequestProperty("Authorization", StringUtils.prefixWith(str, "Bearer "));
                // The connect timeout and the read timeout both come from the same flag, in
                // milliseconds.
                httpsURLConnection.setConnectTimeout((Integer) FeatureFlags.bondingSpecDownloadTimeoutMs.get());
                httpsURLConnection.setReadTimeout((Integer) FeatureFlags.bondingSpecDownloadTimeoutMs.get());
                byte[] toByteArray = ZipUtil.readAllBytes(new BufferedInputStream(httpsURLConnection.getInputStream()));
                try {
                    // The whole body is turned into a String with the default charset, and the
                    // experimentSpec value is Base64-decoded with flags 0 into the proto bytes.
                    byte[] specBytes = Base64.decode(new JSONObject(new String(toByteArray)).getString("experimentSpec"), 0);
                    ProtoExtensionRegistry registry = ProtoExtensionRegistry.getDefault();
                    ProtoMessage message = ProtoMessage.parsePartialFrom(TransferRecord.DEFAULT_INSTANCE, specBytes, 0, specBytes.length, registry);
                    ProtoMessage.checkInitialized(message);
                    transferRecord = (TransferRecord) message;
                    BondingSpecDownloadWorkItem.LOGGER.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/BondingSpecDownloadWorkItem", "downloadSpec", 114, "BondingSpecDownloadWorkItem.java").log("Successfully downloaded spec '%s'", intValue);
                } catch (JSONException | InvalidProtocolException e3) {
                    // Malformed JSON, a missing experimentSpec key or a bad proto is counted and
                    // returned as failure rather than retry, leaving the stored id unchanged.
                    ClearcutTracker.getInstance(context).incrementCounter("INVALID_SWITCHING_SPEC");
                    LogEntryBuilder logBuilder4 = BondingSpecDownloadWorkItem.LOGGER.atWarning().withCause(e3);
                    logBuilder4.withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/BondingSpecDownloadWorkItem", "downloadSpec", 117, "BondingSpecDownloadWorkItem.java").log("Failed to parse downloaded spec '%s'", intValue);
                    return Scheduler.failure();
                }
            } catch (IOException e5) {
                LogEntryBuilder logBuilder5 = BondingSpecDownloadWorkItem.LOGGER.atSevere().withCause(e5);
                logBuilder5.withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/BondingSpecDownloadWorkItem", "downloadSpec", 122, "BondingSpecDownloadWorkItem.java").log("Error downloading spec '%s', retry", intValue);
                // Passes the token and the connection to OAuthUtil.clearTokenIfUnauthorized before
                // retrying; the connection is still null if opening it threw.
                OAuthUtil.getInstance().clearTokenIfUnauthorized(context, httpsURLConnection, str);
                return Scheduler.retry();
            } finally {
                // The disconnect runs on every exit from the request, including the returns inside
                // the try.
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            }
        }
        // A record equal to the default instance is handled like no record and clears the stored
        // spec.
        if (transferRecord != null && !TransferRecord.DEFAULT_INSTANCE.equals(transferRecord)) {
            GcsPrefs.bondingSpec.set(transferRecord);
        } else {
            GcsPrefs.bondingSpec.clear();
        }
        // Recording the id only here is what stops scheduleIfNeeded from queuing again; the
        // broadcast then tells listeners that the spec changed.
        GcsPrefs.bondingSpecId.set(intValue);
        TunnelBroadcaster.sendBroadcast(context, new Intent("com.google.android.libraries.vpn.gcs.core.chell.ACTION_BONDING_SPEC_DOWNLOADED"));
        return Scheduler.success();
    }
}

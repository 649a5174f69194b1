/*
 * Fetches the user's standing from a /v1/userstatus endpoint on the discovery host and applies the
 * reply. run hands the work to a TaskSupplier wrapped by TrafficTags.withTag, which calls
 * fetchUserStanding. That method gets an OAuth token, POSTs a JSON payload over HTTPS and passes
 * the parsed reply to processResponse. processResponse updates prefs, broadcasts charging changes
 * and may schedule Hs2 provisioning. Static helpers decide eligibility and ask the scheduler for
 * an immediate fetch. A missing account or token error gives a retry, while URL, network and JSON
 * errors give failure.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work item that fetches the user's standing. User standing includes user's eligibility for
 * sunspot, user's charging characteristics.
 */
public final class FetchUserStandingWorkItem implements WorkItem {

  private static final FluentLogger logger =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/OneoffFetchUserStandingWorkItem");

  /**
   * Built once in the constructor; null when the URL could not be formed, which fetchUserStanding
   * turns into a MALFORMED_URL failure.
   */
  private final URL url;

  public FetchUserStandingWorkItem() {
    this.url = buildUrl();
  }

  public static URL buildUrl() {
    StringBuilder builder = new StringBuilder();
    builder.append("https://");
    builder.append(Uri.parse((String) TunnelFlags.discoveryUri.get()).getAuthority());
    builder.append("/v1/userstatus");
    URL url = null;
    try {
      url = new URL(builder.toString());
    } catch (MalformedURLException e) {
      logger
          .atSevere()
          .withCause(e)
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/OneoffFetchUserStandingWorkItem",
              "getUrl",
              150,
              "OneoffFetchUserStandingWorkItem.java")
          .log("Malformed url: %s", builder);
    }
    return url;
  }

  /**
   * Checks short-circuit in this order: bridge enabled with its service present, then the wormhole
   * pref, then Hs2 support together with a provisioned Hs2 profile.
   */
  static boolean isEligible(Context context) {
    if (GcsPrefs.isBridgeEnabled().orElse(false)
        && GcsBridgeTroubleshooter.isBridgeServicePresent(context)) {
      return true;
    }
    if ((Boolean) GcsPrefs.isWormholeEnabled.get()) {
      return true;
    }
    if (!BuildInfo.isHs2Supported()) {
      return false;
    }
    return Hs2Provisioner.getInstance().isHs2Provisioned(context);
  }

  /**
   * Requires the feature flag, the VPN app package and eligibility, then returns whatever the
   * scheduler's fetchUserStandingNow reports.
   */
  public static boolean fetchIfEligible(Context context) {
    boolean result =
        TunnelFlags.sfusEnabled.get()
            && PackageUtil.isGoogleVpnApp(context)
            && isEligible(context);
    if (!result) {
      return false;
    }
    // AtomicBoolean lets the lambda write the result; it starts false, so an absent scheduler
    // yields false.
    AtomicBoolean ret = new AtomicBoolean();
    WorkItemScheduler.getInstance()
        .ifPresent(
            workItemScheduler -> {
              boolean executeBySystemServer = workItemScheduler.fetchUserStandingNow();
              ret.set(executeBySystemServer);
            });
    return ret.get();
  }

  /**
   * Early exits come first: flag off gives success with FLAG_DISABLED, no account or token failure
   * gives retry, and a null URL gives failure; only then is the network request made.
   */
  public WorkItemResult fetchUserStanding(Context context) {
    if (!TunnelFlags.sfusEnabled.get()) {
      return WorkItemResult.withReason(Scheduler.success(), ResultCode.FLAG_DISABLED);
    }
    Account account = AccountUtil.getAccount(context);
    if (account == null) {
      String message = "No account associated with GCS";
      logger
          .atWarning()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/OneoffFetchUserStandingWorkItem",
              "fetchUserStanding",
              180,
              "OneoffFetchUserStandingWorkItem.java")
          .log(message);
      return WorkItemResult.withReason(Scheduler.retry(), ResultCode.NO_USER_ACCOUNT);
    }
    String token;
    try {
      token = OAuthUtil.getInstance().getToken(context, account);
    } catch (IOException e) {
      LogHelper.logWithCause(
          logger.atWarning(),
          "Unable to fetch account token while fetching user standing",
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/OneoffFetchUserStandingWorkItem",
          "fetchUserStanding",
          '\u00bc',
          "OneoffFetchUserStandingWorkItem.java",
          e);
      // The IOException is mapped to a ResultCode by RpcException rather than to a fixed code.
      return WorkItemResult.withReason(Scheduler.retry(), RpcException.resultFromIOException(e));
    } catch (AuthTokenException e) {
      LogHelper.logWithCause(
          logger.atWarning(),
          "Unable to fetch account token while fetching user standing",
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/OneoffFetchUserStandingWorkItem",
          "fetchUserStanding",
          '\u00c0',
          "OneoffFetchUserStandingWorkItem.java",
          e);
      return WorkItemResult.withReason(Scheduler.retry(), ResultCode.AUTH_FAILURE);
    }
    if (url == null) {
      logger
          .atSevere()
          .withStackTrace(StackSize.MEDIUM)
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/OneoffFetchUserStandingWorkItem",
              "fetchUserStanding",
              198,
              "OneoffFetchUserStandingWorkItem.java")
          .log("URL to fetch user standing is null");
      return WorkItemResult.withReason(Scheduler.failure(), ResultCode.MALFORMED_URL);
    }
    HttpsURLConnection connection = null;
    // message is overwritten by each catch block and logged in finally, so the success text is
    // logged only when no exception replaced it.
    String message = "Successfully downloaded user standing";
    try {
      HttpsURLConnection newConnection = (HttpsURLConnection) url.openConnection();
      newConnection.setRequestMethod("POST");
      newConnection.setRequestProperty("Content-Type", "application/json");
      newConnection.setRequestProperty("Accept", "application/json");
      newConnection.setRequestProperty("Authorization", "Bearer " + token);
      newConnection.setDoInput(true);
      newConnection.setDoOutput(true);
      // The same flag value bounds both the connect and read phases; exceeding either surfaces as
      // SocketTimeoutException.
      newConnection.setConnectTimeout(TunnelFlags.fetchUserStandingTimeoutMillis.get());
      newConnection.setReadTimeout(TunnelFlags.fetchUserStandingTimeoutMillis.get());
      // Only a fully configured connection is disconnected and handed on after a failure.
      connection = newConnection;
      String response;
      // The response is read inside this try-with-resources, so the output stream stays open until
      // the reply has been received.
      try (DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream())) {
        JSONObject payload = new JSONObject();
        // Droidguard fields are added only when the flag is on and a blob was produced; the client
        // signals are then copied as top-level keys beside it.
        if (ServerFlags.enableDroidguardStamp.get()) {
          Map<String, String> clientSignals = ProtoUtil.buildClientSignals(account.name);
          String droidguardBlob = ProtoUtil.getDroidguardBlob(context, clientSignals, null);
          if (droidguardBlob != null) {
            payload.put("droidguard_blob", droidguardBlob);
            for (String key : clientSignals.keySet()) {
              payload.put(key, clientSignals.get(key));
            }
          }
        }
        // An empty tags flag omits the tags key; otherwise each piece from COMMA_SPLITTER becomes
        // one array element.
        if (!TextUtils.isEmpty((CharSequence) SunspotFlags.sunspotTags.get())) {
          Iterable<String> tags =
              SystemUserUtil.COMMA_SPLITTER.split((CharSequence) SunspotFlags.sunspotTags.get());
          JSONArray tagsJsonArray = new JSONArray();
          for (String tag : tags) {
            tagsJsonArray.put(tag);
          }
          payload.put("tags", tagsJsonArray);
        }
        // The SDK level is always sent, so the payload has at least one key even with both flags
        // off.
        payload.put("os_version_num", Build.VERSION.SDK_INT);
        outputStream.writeBytes(payload.toString());

        InputStream inputStream = new BufferedInputStream(connection.getInputStream());
        response = new String(BridgeSetupTask.readBytes(inputStream));
      }
      // A reply that is not a JSON object throws JSONException here and becomes a JSON_EXCEPTION
      // failure.
      return processResponse(context, new JSONObject(response));
    } catch (SocketTimeoutException e) {
      message = "Timed out processing fetch user standing " + url;
      ClearcutTracker.getInstance(context).incrementCounter("FETCH_USER_STANDING_TASK_TIMED_OUT");
      return WorkItemResult.withReason(Scheduler.failure(), ResultCode.RESULT_RPC_TIMEOUT);
    } catch (IOException e) {
      message = "Fetch user standing failed url: " + url + " reason: " + e.getMessage();
      // connection may still be null here if openConnection or setup threw.
      OAuthUtil.getInstance().clearTokenIfUnauthorized(context, connection, token);
      return WorkItemResult.withReason(Scheduler.failure(), ResultCode.IO_EXCEPTION);
    } catch (JSONException e) {
      message = "Error parsing user standing response" + e.getMessage();
      return WorkItemResult.withReason(Scheduler.failure(), ResultCode.JSON_EXCEPTION);
    } finally {
      // Runs on every exit from the try, including the return of a processed response, so the
      // connection is released and one message logged.
      if (connection != null) {
        connection.disconnect();
      }
      InMemoryLogs.logWithTag("FetchUserStanding", "%s", message);
    }
  }

  /**
   * Charging characteristics default to 0 when absent; a change from the stored value is saved and
   * broadcast unless charging is overridden by a server flag.
   */
  private static WorkItemResult processResponse(Context context, JSONObject response) {
    logger
        .atInfo()
        .withInjectedLogSite(
            "com/google/android/libraries/vpn/gcs/core/service/worker/items/OneoffFetchUserStandingWorkItem",
            "processResponse",
            294,
            "OneoffFetchUserStandingWorkItem.java")
        .log("Received auth response: %s", response);

    int chargingCharacteristics = response.optInt("chargingCharacteristics", 0);
    if (!ServerFlags.isChargingOverridden()
        && (Integer) GcsPrefs.lastUserChargingCharacteristics.get() != chargingCharacteristics) {
      // Charging characteristics have changed, broadcast the change to the listeners.
      GcsPrefs.lastUserChargingCharacteristics.set(chargingCharacteristics);
      Intent chargingCharacteristicChanged =
          new Intent(
              "com.google.android.libraries.vpn.gcs.core.chell.ACTION_USER_CHARGING_CHARACTERISTICS_CHANGE");
      TunnelBroadcaster.sendBroadcast(context, chargingCharacteristicChanged);
    }

    // Sunspot eligibility defaults to false when missing, and userStandingChecked is set only on
    // Hs2-capable builds.
    if (BuildInfo.isHs2Supported()) {
      boolean isUserSunspotEligible = response.optBoolean("eligibleForSunspot", false);

      // Update prefs
      GcsPrefs.isUserSunspotEligible.set(isUserSunspotEligible);
      GcsPrefs.userStandingChecked.put(true);

      if (BuildInfo.isHs2Supported()) {
        if (Hs2Provisioner.isProvisioningEnabled()) {
          Hs2ProvisionWorkItem.maybeSchedule(
              context, Hs2Provisioner.getInstance().getProvisioningState(context));
        }
      }
    }

    //  no errors occurred
    return WorkItemResult.withReason(Scheduler.success(), ResultCode.RESULT_RPC_SUCCESS);
  }

  /**
   * Case 0 of TaskSupplier calls fetchUserStanding, logs its result code as an event and returns
   * the Scheduler result.
   */
  @Override
  public Scheduler run(Context context, WorkerParams params) {
    return (Scheduler) TrafficTags.withTag(22, new TaskSupplier(this, context, 0));
  }
}

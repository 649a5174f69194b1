/*
 * Tracks one Hs2 profile, named by the PROFILE_FQDN param, until it expires or no longer needs
 * tracking. run finds the installed Hs2 config with that FQDN. evaluateProfileStatus then compares
 * it with the expiry and cert timestamps stored in the params. It gives retry while the profile is
 * still valid, failure when it looks re-provisioned, and success when there is nothing left to
 * track. On success with an expiration field present, reportExpiration logs the expiry and re-adds
 * the profile as a suggestion.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import j$.time.Instant;
import j$.util.Collection$_EL;
import j$.util.Optional;

/** Work item that checks and logs if a given Hs2 profile has expired. */
public final class Hs2ProfileExpirationWorkItem implements WorkItem {

  public static final FluentLogger logger =
      FluentLogger.forName(
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem");

  /**
   * Forwards a status text to the scheduler if one exists; otherwise it is dropped.
   */
  public static void notifyStatus(String description) {
    WorkItemScheduler.getInstance().ifPresent(workItemScheduler -> workItemScheduler.notifyStatus(description));
  }

  public final WorkerParamsBuilder inputData =
      new WorkerParamsBuilder();

  /**
   * Passes the single expired FQDN to Hs2Provisioner.addSuggestions with argument 5 and records it
   * in both the in-memory and the regular log.
   */
  public static void reportExpiration(Context context, PasspointProfileStatus profileStatus) {
    String fqdn = profileStatus.fqdn;
    InMemoryLogs.logWithTag("Hs2ProfileExpirationWorkItem", "Profile %s has expired.", fqdn);
    ImmutableList<String> fqdns = ImmutableList.of(fqdn);
    Hs2Provisioner.addSuggestions(context, fqdns, 5);
    logger
        .atInfo()
        .withInjectedLogSite(
            "com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem",
            "reportExpiration",
            232,
            "Hs2ProfileExpirationWorkItem.java")
        .log("Profile has expired %s", profileStatus);
  }

  @Override
  public Scheduler run(Context context, WorkerParams params) {
    // Unsupported builds or the tracking flag off give failure, while a device with no Hs2
    // provisioning gives success.
    if (!BuildInfo.isHs2Supported()
        || !SunspotFlags.shouldTrackProfileExpiration.get()) {
      return Scheduler.failure();
    }

    if (!Hs2Provisioner.getInstance().isHs2Provisioned(context)) {
      return Scheduler.success();
    }

    String fqdn = params.getString("PROFILE_FQDN");
    if (TextUtils.isEmpty(fqdn)) {
      String message = "Missing fqdn for Hs2 expiration logging!";
      InMemoryLogs.log(message);
      return Scheduler.failure();
    }

    // Only the first config whose home SP FQDN equals the param is used; later matches are
    // ignored.
    Optional<PasspointProfileStatus> maybeProfileStatus =
        Collection$_EL.stream(Hs2Provisioner.getHs2Configs(context))
            .filter(c -> c.getHomeSp().getFqdn().equals(fqdn))
            .map(PasspointProfileStatus::new)
            .findFirst().map(Optional::of).orElseGet(Optional::empty);
    if (!maybeProfileStatus.isPresent()) {
      logger
          .atInfo()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem",
              "run",
              170,
              "Hs2ProfileExpirationWorkItem.java")
          .log("Failed to get a status for profile %s.", fqdn);
      return Scheduler.failure();
    }

    Scheduler nextRun = evaluateProfileStatus(maybeProfileStatus.get(), params);
    // A retry or failure from evaluation is returned unchanged, so expiration is reported only
    // when evaluation says tracking is finished.
    if (!nextRun.equals(Scheduler.success())) {
      return nextRun;
    }

    // Success with an expiration field present means the profile has expired, since
    // evaluateProfileStatus returns success for such a profile only in that case.
    if (maybeProfileStatus.get().getExpiration().isPresent()) {
      reportExpiration(context, maybeProfileStatus.get());
    }
    return Scheduler.success();
  }

  private Scheduler evaluateProfileStatus(PasspointProfileStatus profileStatus, WorkerParams params) {
    // Success here stops tracking; the caller reports an expiration only for a profile that has an
    // expiration field.
    if (!profileStatus.getExpiration().isPresent()) {
      // There is no expiration field for this profile so we are not going to continue tracking.
      return Scheduler.success();
    }

    if (profileStatus.isExpired().orElse(false)) {
      // profile already expired.
      return Scheduler.success();
    }

    // A stored subscription expiry that differs from the profile's current one, e.g. 1000 stored
    // against 2000 now, counts as re-provisioning and gives failure; an absent current expiry
    // skips the check.
    long profileExpirationMillis = params.getLong("PROFILE_EXPIRATION");
    Optional<Instant> profileInstant = profileStatus.getSubscriptionExpiry();
    if (profileInstant.isPresent()) {
      if (profileExpirationMillis != profileInstant.get().toEpochMilli()) {
        // profile seems to have been reprovisioned.
        logger
            .atInfo()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem",
                "evaluateProfileStatus",
                201,
                "Hs2ProfileExpirationWorkItem.java")
            .log("Profile has been re-provisioned: %s", profileStatus);
        return Scheduler.failure();
      }
    }

    // Same comparison for the certificate not-before time, which is read from the CERT_EXPIRATION
    // param.
    long certnotBeforeMillis = params.getLong("CERT_EXPIRATION");
    profileInstant = profileStatus.getCertNotBefore();
    if (profileInstant.isPresent()) {
      if (certnotBeforeMillis != profileInstant.get().toEpochMilli()) {
        // profile seems to have been reprovisioned.
        logger
            .atInfo()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem",
                "evaluateProfileStatus",
                208,
                "Hs2ProfileExpirationWorkItem.java")
            .log("Profile has been re-provisioned: %s", profileStatus);
        return Scheduler.failure();
      }
    }

    logger
        .atInfo()
        .withInjectedLogSite(
            "com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem",
            "evaluateProfileStatus",
            213,
            "Hs2ProfileExpirationWorkItem.java")
        .log("Profile %s is not yet expired.", profileStatus);
    // Retry keeps the work scheduled so the profile is checked again later.
    return Scheduler.retry();
  }
}

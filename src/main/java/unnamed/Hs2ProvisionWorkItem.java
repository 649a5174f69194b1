/*
 * Requests Hotspot 2.0 (Passpoint) profiles from a server for the device account, installs each
 * parsed profile as a network suggestion, and can store encrypted copies and an encrypted hash of
 * the returned user ID. The static helpers gate the work: checkEligibility and maybeSchedule read
 * the provisioning state from the Hs2Provisioner singleton, and they either cancel and report the
 * item or enqueue it. run repeats those checks, then builds and sends the request, folds the
 * result of each profile into one WorkItemResult, and attaches the RPC details to its event. It
 * then checks eligibility again, and its finally block records success or clears the last-success
 * pref and logs the event. The state these steps share lives in GcsPrefs entries such as
 * userStandingChecked, lastProvisioningSuccess and provisioningBlockedUntil.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.hotspot2.ConfigParser;
import android.net.wifi.hotspot2.PasspointConfiguration;
import android.os.Build;
import android.text.TextUtils;

import j$.time.Instant;
import j$.util.Optional;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.crypto.SecretKey;

/**
 * Holds no instance fields. Everything run needs comes from its arguments, from singletons or from
 * prefs, so a new instance behaves the same as a reused one.
 */
public final class Hs2ProvisionWorkItem implements WorkItem {

    /**
     * Every log call below passes its log site explicitly through withInjectedLogSite, and some
     * use sites named after other classes and methods.
     */
    public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProvisionWorkItem");

    /**
     * If a scheduler is present, pending provisioning work is cancelled through it. The refresh
     * request is made whether or not a scheduler exists, so the method never fails for lack of a
     * scheduler.
     */
    public static void cancelWork() {
        WorkItemScheduler.getInstance().ifPresent(WorkSchedulingConsumer.HS2_PROVISION_CANCEL);
        Hs2Provisioner.requestVnmRefresh();
    }
    /**
     * Returns the raw provisioning-state code, so callers must test it with isSuccessCode
     * themselves. A non-success code has two side effects: queued work is cancelled and a
     * not-allowed event is logged. A success code changes nothing.
     */
    public static int checkEligibility(final Context context) {
        final int reason = Hs2Provisioner.getInstance().getProvisioningState(context);
        if (!Hs2Provisioner.getInstance().isSuccessCode(reason)) {
            cancelWork();
            reportNotAllowed(context, reason);
        }
        return reason;
    }
    /**
     * Trusts the availability code passed in and does not read the provisioning state again.
     * Returns true only when the unique enqueue was reached. An ineligible code returns false and
     * reports, while the cool-off and user-standing cases return false without reporting.
     */
    public static boolean maybeSchedule(final Context context, final int availability) {
        final boolean isEligible = Hs2Provisioner.getInstance().isSuccessCode(availability);
        if (!isEligible) {
            InMemoryLogs.logWithTag("Hs2Provisioning", "Cannot schedule, reason: %s", NetworkProbeUtil.sunspotReasonName(availability));
            reportNotAllowed(context, availability);
            return false;
        }
        boolean success = true;
        // When cool-off is still needed, nothing is enqueued. The caller sees false, but no
        // not-allowed event is sent.
        if (Hs2Provisioner.getInstance().shouldWaitForCoolOff(context)) {
            logger.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProvisionWorkItem", "maybeSchedule", 133, "Hs2ProvisionWorkItem.java").log("Provisioning recently succeeded and needs to cool-off before scheduling again.");
            success = false;
        } else {
            // Because of short-circuit evaluation, fetchIfEligible is called only while
            // userStandingChecked is false. If that call returns true, this method leaves
            // scheduling to the user-standing flow. If it returns false, the code falls through to
            // the enqueue below.
            if (!GcsPrefs.userStandingChecked.getBoolean() && FetchUserStandingWorkItem.fetchIfEligible(context)) {
                InMemoryLogs.logWithTag("Hs2Provisioning", "Will get rescheduled after user standing RPC");
                success = false;
            } else {
                // When no scheduler instance exists, nothing is enqueued, yet success stays true
                // and "Scheduled." is still logged.
                WorkItemScheduler.getInstance().ifPresent(WorkTaskDispatcher.enqueueHs2ProvisionUnique);
            }
        }
        if (success) {
            InMemoryLogs.logWithTag("Hs2Provisioning", "Scheduled.");
        }
        return success;
    }

    /**
     * The three early returns below come before the try block, so its finally does not run for
     * them. In those cases no result is logged, lastProvisioningSuccess is left as it is and the
     * thread stats tag is never touched.
     */
    @Override
    public final Scheduler run(final Context context, final WorkerParams params) {

        // Returns retry before eligibility is checked, so no not-allowed event is produced on
        // devices that report no Passpoint support.
        if (!BuildInfo2.isPasspointSupported()) {
            return Scheduler.retry();
        }
        final int code;
        // checkEligibility has already cancelled queued work and logged the not-allowed event
        // here. This branch only adds a log line and asks for a retry.
        if (!Hs2Provisioner.getInstance().isSuccessCode((code = checkEligibility(context)))) {
            InMemoryLogs.logWithTag("Hs2Provisioning", "Cannot run, notAllowedReason: %s.", NetworkProbeUtil.sunspotReasonName(code));
            return Scheduler.retry();
        }

        if (Hs2Provisioner.getInstance().shouldWaitForCoolOff(context)) {
            InMemoryLogs.logWithTag("Hs2Provisioning", "Skip running, cool-off needed");
            return Scheduler.retry();
        }
        // The caller's thread stats tag is saved and a fixed tag is set, so traffic from the
        // request is counted under that tag. The finally block restores the saved tag on every
        // exit from the try, including exceptions.
        int tag = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(27);
        // Stays null until a result exists. If an unchecked exception escapes before assignment,
        // finally logs a null result and skips recording and reporting.
        WorkItemResult workItemResult = null;
        try {
            final Account account = AccountUtil.getAccount(context);
            // This return is inside the try, so finally still runs. It clears
            // lastProvisioningSuccess, because failure is not success, and logs the
            // NO_USER_ACCOUNT event.
            if (account == null) {
                workItemResult = WorkItemResult.withReason(Scheduler.failure(), ResultCode.NO_USER_ACCOUNT);
                return workItemResult.workItemResult;
            }
            Hs2ProvisionClient client = new Hs2ProvisionClient(context, account);
            try {
                String encode = client.account.name;
                // Every field write below is preceded by isMutable/copyOnWrite so that the
                // builder's instance can be written. The bare getClass() calls throw
                // NullPointerException when a value is null, which stops the request before it is
                // built.
                MessageBuilder builder = HttpRequest.DEFAULT_INSTANCE.createBuilder();
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                HttpRequest httpRequest = (HttpRequest) builder.instance;
                encode.getClass();
                // The agent field carries the account name, and that same string is later bound
                // into the token request.
                httpRequest.agent = encode;
                String fingerprint = BuildInfo.buildFingerprintKey;
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                HttpRequest fingerprintRequest = (HttpRequest) builder.instance;
                fingerprint.getClass();
                fingerprintRequest.buildFingerprint = fingerprint;
                // androidId and checkinId are both filled from the string form of the same flag
                // value, for example 1234 gives "1234" in both fields.
                String androidId = ((Long) PhenotypeFlags2.androidIdFlag.get()).toString();
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                HttpRequest androidIdRequest = (HttpRequest) builder.instance;
                androidId.getClass();
                androidIdRequest.androidId = androidId;
                String checkinId = ((Long) PhenotypeFlags2.androidIdFlag.get()).toString();
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                HttpRequest checkinIdRequest = (HttpRequest) builder.instance;
                checkinId.getClass();
                checkinIdRequest.checkinId = checkinId;
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                ((HttpRequest) builder.instance).secure = true;
                // ORION is always listed, and WE_FI is added only when includeWeFiProfile is true.
                // Their enum numbers are appended to tags in list order, so with the flag on, tags
                // receives two numbers, ORION first.
                ImmutableList.Builder listBuilder2 = new ImmutableList.Builder();
                listBuilder2.add(Profile.ORION);
                if ((Boolean) SunspotFlags.includeWeFiProfile.get()) {
                    listBuilder2.add(Profile.WE_FI);
                }
                ImmutableList list = listBuilder2.build();
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                HttpRequest httpRequest2 = (HttpRequest) builder.instance;
                ProtoIntList tags = httpRequest2.tags;
                // A list that cannot be modified is replaced by a mutable copy before ints are
                // appended, so existing tags are kept.
                if (!tags.isModifiable()) {
                    httpRequest2.tags = ProtoMessage.mutableCopy(tags);
                }
                Iterator profileIterator = list.listIterator();

                while (profileIterator.hasNext()) {
                    Profile profile = (Profile) profileIterator.next();
                    httpRequest2.tags.addInt(profile.getNumber());
                }
                // Only when enableDroidguardStamp is on is a token fetched for the account name
                // and stored in the host field. Otherwise host keeps its default.
                if ((Boolean) ConnectivityFlags.enableDroidguardStamp.get()) {
                    String droidGuardResponse = ProtoUtil.getDroidGuardToken(client.context, ProtoUtil.droidGuardBinding(encode), null);
                    if (!builder.instance.isMutable()) {
                        builder.copyOnWrite();
                    }
                    HttpRequest buildRequest = (HttpRequest) builder.instance;
                    droidGuardResponse.getClass();
                    buildRequest.host = droidGuardResponse;
                }
                // The port field carries the platform API level, for example 34 on an API 34
                // device.
                int port = Build.VERSION.SDK_INT;
                if (!builder.instance.isMutable()) {
                    builder.copyOnWrite();
                }
                ((HttpRequest) builder.instance).port = port;
                // The sunspotTags flag string is split on commas, and each piece is appended in
                // order to the request's sunspotTags list. A value of "a,b" adds two entries.
                Iterator tagIterator = SystemUserUtil.COMMA_SPLITTER.split((CharSequence) SunspotFlags.sunspotTags.get()).iterator();
                while (tagIterator.hasNext()) {
                    String tagName = (String) tagIterator.next();
                    if (!builder.instance.isMutable()) {
                        builder.copyOnWrite();
                    }
                    HttpRequest tagRequest = (HttpRequest) builder.instance;
                    tagName.getClass();
                    ProtoList sunspotTags = tagRequest.sunspotTags;
                    if (!sunspotTags.isModifiable()) {
                        tagRequest.sunspotTags = ProtoMessage.mutableCopy(sunspotTags);
                    }
                    tagRequest.sunspotTags.add(tagName);
                }

                HttpRequest request = (HttpRequest) builder.build();
                final ResponseWithRpcEvent responseWithRpcEvent;
                try {
                    // get() blocks the worker thread until the call completes. Interruption or an
                    // execution failure is converted by createRpcException and thrown. If the
                    // thrown value is an RpcException2, the catch below turns it into a retry.
                    ProtoMessage response = (ProtoMessage) client.callWithTimeout(request, 0).get();
                    final ConfigRecord2 successEvent = RpcHelpers.createSuccessEvent(response, client.requestConfig, client.createErrorHandler());
                    responseWithRpcEvent = new ResponseWithRpcEvent(response, successEvent);
                } catch (InterruptedException | ExecutionException e) {
                    throw RpcHelpers.createRpcException(e, client.requestConfig, client.createErrorHandler());
                }
                // The response is read as a Label. Its icon list supplies the profile strings and
                // its text supplies the user ID that is cached later.
                final Label label = (Label) responseWithRpcEvent.response;
                final ImmutableList profileStrings = ImmutableList.copyOf(label.icon);
                final String userId = label.text;
                WorkItemResult failedProfileInstallResult;
                // An empty profile list becomes a failure with MISSING_HS2_PROFILES. No install,
                // storage or user ID caching happens, but the RPC details are still attached and
                // eligibility is checked again below.
                if (profileStrings.isEmpty()) {
                    failedProfileInstallResult = WorkItemResult.withReason(Scheduler.failure(), ResultCode.MISSING_HS2_PROFILES);
                } else {
                    // Keyed by provider FQDN, so a second profile with the same FQDN replaces the
                    // first profile's string, by the Map put contract.
                    final Map installedFqdnToProfileMap = new IndexedMap();
                    // Holds the last failure seen. invalidProfileResult holds the last retry seen,
                    // so a later profile of the same kind overwrites an earlier one.
                    failedProfileInstallResult = null;
                    WorkItemResult invalidProfileResult = null;

                    for (int i = 0, len = profileStrings.size(); i < len; i++) {
                        String profileString = (String) profileStrings.get(i);
                        WorkItemResult result;
                        // The profile string is parsed from its default-charset bytes. A null
                        // config becomes a retry with INVALID_HS2_CERTS rather than a failure.
                        PasspointConfiguration config = ConfigParser.parsePasspointConfig("application/x-wifi-config", profileString.getBytes());
                        if (config == null) {
                            logger.atSevere().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProvisionWorkItem", "parseProfileAndMaybeInstall", 356, "Hs2ProvisionWorkItem.java").log("Invalid profile: %s", profileString);
                            result = WorkItemResult.withReason(Scheduler.retry(), ResultCode.INVALID_HS2_CERTS);
                        } else if (config.getCredential().getClientCertificateChain().length == 0) {
                            logger.atSevere().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProvisionWorkItem", "parseProfileAndMaybeInstall", 362, "Hs2ProvisionWorkItem.java").log("Got clientCerts with 0 length.");
                            result = WorkItemResult.withReason(Scheduler.failure(), ResultCode.HS2_MISSING_CLIENT_CERT_CHAIN);
                        } else {
                            String providerFqdn = config.getHomeSp().getFqdn();
                            // When the holder is empty, the result comes from the
                            // addSuggestionFailed supplier, and that result goes through the same
                            // success test below.
                            result = (WorkItemResult) VnmManagerHolder.getInstanceOptional().map(new AddPasspointSuggestionFunction(config, context)).orElseGet(WorkItemSupplier.addSuggestionFailed);

                            // Only a result that is neither a retry nor a failure counts as
                            // installed here, so success counters, the FQDN map and expiration
                            // tracking cover only profiles the suggestion step accepted.
                            if (!Scheduler.retry().equals(result.workItemResult) && !Scheduler.failure().equals(result.workItemResult)) {
                                ClearcutTracker.getInstance(context).incrementCounter("PASSPOINT_INSTALLED_SUCCESSFULLY");

                                // Each accepted profile is kept by its FQDN for the suggestion
                                // call after the loop and for encrypted storage.
                                installedFqdnToProfileMap.put(providerFqdn, profileString);
                                // Expiration tracking runs only when the flag is on and the
                                // provisioner already reports the device as provisioned.
                                if (SunspotFlags.shouldTrackProfileExpiration.get() && Hs2Provisioner.getInstance().isHs2Provisioned(context)) {
                                    PasspointProfileStatus profileStatus = new PasspointProfileStatus(config);
                                    Optional isExpired = profileStatus.isExpired();
                                    // Without expiry data the profile cannot be tracked. Only a
                                    // warning and an in-memory log are written, and the install
                                    // still counts as a success.
                                    if (!isExpired.isPresent()) {
                                        Hs2ProfileExpirationWorkItem.logger.atWarning().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem", "schedule", 98, "Hs2ProfileExpirationWorkItem.java").log("Profile %s is missing required tracking information.", profileStatus.fqdn);
                                        InMemoryLogs.logWithTag("Hs2ProfileExpirationWorkItem", "Unable to track profile %s.", profileStatus.fqdn);
                                    } else if ((Boolean) isExpired.get()) {
                                        // An expired profile is reported and gets no tracking work
                                        // item.
                                        Hs2ProfileExpirationWorkItem.reportExpiration(context, profileStatus);
                                    } else {
                                        // An empty isInvalid counts as valid. An invalid profile
                                        // is passed to addSuggestions with mode 4, and its
                                        // tracking is still scheduled.
                                        if (profileStatus.isInvalid().orElse(false)) {
                                            Hs2Provisioner.addSuggestions(context, ImmutableList.of(profileStatus.fqdn), 4);
                                        }
                                        // Schedule tracking of the profile's and certificate's expiration.
                                        Hs2ProfileExpirationWorkItem expirationWorkItem = new Hs2ProfileExpirationWorkItem();
                                        // The input data carries the FQDN, plus epoch-millisecond
                                        // times when they are known. CERT_EXPIRATION is filled
                                        // from getCertNotBefore.
                                        expirationWorkItem.inputData.putString("PROFILE_FQDN", profileStatus.fqdn);
                                        Optional profileExpiration = profileStatus.getSubscriptionExpiry();
                                        if (profileExpiration.isPresent()) {
                                            expirationWorkItem.inputData.putLong("PROFILE_EXPIRATION", ((Instant) profileExpiration.get()).toEpochMilli());
                                        }
                                        Optional certExpiration = profileStatus.getCertNotBefore();
                                        if (certExpiration.isPresent()) {
                                            expirationWorkItem.inputData.putLong("CERT_EXPIRATION", ((Instant) certExpiration.get()).toEpochMilli());
                                        }
                                        // Scheduling goes through SwitchConsumer and happens only
                                        // if a scheduler instance exists. The info log below is
                                        // written either way.
                                        WorkItemScheduler.getInstance().ifPresent(new SwitchConsumer(expirationWorkItem, profileStatus, 6));
                                        Hs2ProfileExpirationWorkItem.logger.atInfo().withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProfileExpirationWorkItem", "schedule", 137, "Hs2ProfileExpirationWorkItem.java").log("Hs2ProfileExpirationWorkItem scheduled for profile %s.", profileStatus);
                                    }
                                }
                                // Any accepted install ends as success with RESULT_RPC_SUCCESS,
                                // whatever result the suggestion step returned.
                                result = WorkItemResult.withReason(Scheduler.success(), ResultCode.RESULT_RPC_SUCCESS);
                            }
                        }
                        // Success results are not stored. Only failures and retries affect the
                        // combined result.
                        if (Scheduler.failure().equals(result.workItemResult)) {
                            failedProfileInstallResult = result;
                        } else if (Scheduler.retry().equals(result.workItemResult)) {
                            invalidProfileResult = result;
                        }
                    }

                    // Runs after every profile has been processed, even when none were accepted,
                    // in which case an empty list is passed with mode 3.
                    Hs2Provisioner.addSuggestions(context, ImmutableList.copyOf(installedFqdnToProfileMap.keySet()), 3);
                    if (BuildInfo2.shouldStoreProfiles()) {
                        final Optional encryptionKey = SunspotProfileCrypterKt.getOrCreateEncryptionKey();
                        Optional profileEntry;
                        // With no key, the entry is empty, so nothing is encrypted and the
                        // TaskRunnable branch below runs.
                        if (encryptionKey.isEmpty()) {
                            InMemoryLogs.logWithTag("SunspotProfileCrypter", "Failed to get/create enc. key");
                            profileEntry = Optional.empty();
                        } else {
                            final MessageBuilder profileEntryBuilder = BridgeEntriesProto.DEFAULT_INSTANCE.createBuilder();
                            profileEntryBuilder.getClass();
                            // A null value means no encryption failure so far. On the first
                            // failure the value becomes empty and the loop breaks, so profiles
                            // already encrypted are dropped. For example, with three profiles
                            // where the second fails, none are stored.
                            profileEntry = null;

                            Iterator entryIterator = installedFqdnToProfileMap.entrySet().iterator();
                            while (entryIterator.hasNext()) {
                                final Map.Entry p1 = (Map.Entry) entryIterator.next();
                                final String fqdn = (String) p1.getKey();
                                final String profileString = (String) p1.getValue();
                                final Optional encryptedProfile = SunspotProfileCrypterKt.encryptProfile((SecretKey) encryptionKey.get(), fqdn, profileString);
                                if (encryptedProfile.isEmpty()) {
                                    InMemoryLogs.logWithTag("SunspotProfileCrypter", "Failed to encrypt profile (fqdn)='%s'", fqdn);
                                    profileEntry = Optional.empty();
                                    break;
                                }

                                final BridgeSettingsProto settings = (BridgeSettingsProto) encryptedProfile.get();
                                // Each encrypted profile is appended to the builder's profiles
                                // list, which is copied first if it cannot be modified.
                                if (!profileEntryBuilder.instance.isMutable()) {
                                    profileEntryBuilder.copyOnWrite();
                                }

                                final BridgeEntriesProto bridgeEntriesProto = (BridgeEntriesProto) profileEntryBuilder.instance;
                                final ProtoList profile = bridgeEntriesProto.profiles;
                                if (!profile.isModifiable()) {
                                    bridgeEntriesProto.profiles = ProtoMessage.mutableCopy(profile);
                                }

                                bridgeEntriesProto.profiles.add(settings);
                            }
                            // Still null means every profile was encrypted. With no installed
                            // profiles, this builds an entry with an empty list.
                            if (profileEntry == null) {
                                profileEntry = Optional.of(profileEntryBuilder.build());
                            }
                        }
                        final ConfigFlag sunspotProfilesFlag = GcsPrefs.sunspotProfiles;
                        sunspotProfilesFlag.getClass();
                        // A present entry goes to a PrintWriterConsumer bound to
                        // GcsPrefs.sunspotProfiles, and an empty one runs TaskRunnable with the
                        // context instead.
                        profileEntry.ifPresentOrElse(new PrintWriterConsumer(sunspotProfilesFlag, 3), new TaskRunnable(context, 0));
                    }

                    // A failure outranks a retry, and a retry outranks success. The user ID is
                    // cached only when every profile was accepted. For example, results [ok,
                    // unparsable, ok] give a retry with INVALID_HS2_CERTS, and [unparsable, no
                    // cert chain] give a failure.
                    if (failedProfileInstallResult == null) {
                        if (invalidProfileResult == null) {
                            cacheUserId(context, userId);
                            failedProfileInstallResult = WorkItemResult.withReason(Scheduler.success(), ResultCode.RESULT_RPC_SUCCESS);
                        } else {
                            failedProfileInstallResult = invalidProfileResult;
                        }
                    }
                }

                // Attach the RPC details of the response to the result's event.
                NetworkRequest2 rpcDetails = responseWithRpcEvent.rpcEvent.request;
                // A missing request is replaced by the default instance, so the field is always
                // set before bit 0x20 is marked.
                if (rpcDetails == null) {
                    rpcDetails = NetworkRequest2.DEFAULT_INSTANCE;
                }
                ResultBuilder resultBuilder = failedProfileInstallResult.toBuilder();
                ProtoMessage previousEvent = failedProfileInstallResult.rpcEvent;
                // dynamicMethod(5) yields a builder that mergeFrom fills from the existing event.
                // Only the request field and its presence bit change.
                MessageBuilder eventBuilder = (MessageBuilder) previousEvent.dynamicMethod(5);
                eventBuilder.mergeFrom(previousEvent);
                if (!eventBuilder.instance.isMutable()) {
                    eventBuilder.copyOnWrite();
                }
                ConfigRecord2 eventWithDetails = (ConfigRecord2) eventBuilder.instance;
                rpcDetails.getClass();
                eventWithDetails.request = rpcDetails;
                eventWithDetails.bitField0 |= 0x20;
                resultBuilder.setRpcEvent((ConfigRecord2) eventBuilder.build());
                workItemResult = resultBuilder.buildEvent();
            } catch (RpcException2 e) {
                // An RPC error becomes a retry that carries the exception's event. That result
                // still goes through the eligibility check and the finally block below.
                workItemResult = WorkItemResult.withProto(Scheduler.retry(), e.rpcEventProto);
            }

            // For reason numbers 10 and 18, userStandingChecked is reset, so the next
            // maybeSchedule call runs fetchIfEligible again before enqueuing.
            if (workItemResult.reasonNumber() == 10 || workItemResult.reasonNumber() == 18) {
                GcsPrefs.userStandingChecked.put(false);
            }
            ConfigRecord2 rpcEvent = workItemResult.rpcEvent;
            int reason;
            // Bit 8 marks a policy value in the event, the same bit that reportNotAllowed and the
            // branch below set. A mapped reason of 0 becomes 2. A success reason, or an event
            // without the bit, is replaced by the current provisioning state.
            if ((rpcEvent.bitField0 & 8) != 0) {
                reason = NetworkProbeUtil.numberToReason(rpcEvent.policy);
                if (reason == 0) {
                    reason = 2;
                }
                if (Hs2Provisioner.getInstance().isSuccessCode(reason)) {
                    reason = Hs2Provisioner.getInstance().getProvisioningState(context);
                }
            } else {
                reason = Hs2Provisioner.getInstance().getProvisioningState(context);
            }
            if (!Hs2Provisioner.getInstance().isSuccessCode(reason)) {
                InMemoryLogs.logWithTag("Hs2Provisioning", "Lost sunspot eligibility after installing config");
                if (Hs2Provisioner.getInstance().isSuccessCode(reason)) {
                    workItemResult = workItemResult.toBuilder().buildEvent();
                } else {
                    // The current reason is copied into policy with bit 8, and HS2_NOT_ALLOWED
                    // into timeoutMs with bit 2. A success result is changed to retry, while
                    // failure and retry keep their values.
                    ResultBuilder resultBuilder = workItemResult.toBuilder();
                    ProtoMessage previousEvent = workItemResult.rpcEvent;
                    MessageBuilder eventBuilder = (MessageBuilder) previousEvent.dynamicMethod(5);
                    eventBuilder.mergeFrom(previousEvent);
                    if (!eventBuilder.instance.isMutable()) {
                        eventBuilder.copyOnWrite();
                    }
                    ConfigRecord2 eventWithReason = (ConfigRecord2) eventBuilder.instance;
                    eventWithReason.policy = NetworkProbeUtil.unknownEnumToNumber(reason);
                    eventWithReason.bitField0 |= 8;
                    ResultCode resultCode = ResultCode.HS2_NOT_ALLOWED;
                    if (!eventBuilder.instance.isMutable()) {
                        eventBuilder.copyOnWrite();
                    }
                    ConfigRecord2 eventWithCode = (ConfigRecord2) eventBuilder.instance;
                    eventWithCode.timeoutMs = resultCode.getNumber();
                    eventWithCode.bitField0 = 2 | eventWithCode.bitField0;
                    resultBuilder.setRpcEvent((ConfigRecord2) eventBuilder.build());
                    if (workItemResult.workItemResult.equals(Scheduler.success())) {
                        resultBuilder.workItemResult = Scheduler.retry();
                    }
                    workItemResult = resultBuilder.buildEvent();
                }
                // Cancels queued provisioning work and requests a refresh whenever eligibility was
                // lost after the run.
                cancelWork();
                // For reason 22 only, provisioningBlockedUntil is set to now plus
                // ineligibleBackoffMillis, in epoch milliseconds. For example, a backoff of
                // 3600000 blocks for one hour from now. The clock is initialized before
                // Instant.now is read.
                if (reason == 22) {
                    ConfigFlag blockedUntil = GcsPrefs.provisioningBlockedUntil;
                    ClockHolder.ensureInitialized();
                    blockedUntil.put(Instant.now().plusMillis((Long) SunspotFlags.ineligibleBackoffMillis.get()).toEpochMilli());
                }
            }
            return workItemResult.workItemResult;
        } finally {
            // Runs on every exit from the try, including exceptions, so the result is logged even
            // when it is still null.
            InMemoryLogs.logWithTag("Hs2Provisioning", "Result: '%s', ", workItemResult);
            if (workItemResult != null) {
                // Only a success result records a provisioning success. Every other result removes
                // lastProvisioningSuccess, so a retry or failure never leaves an older success
                // time in place.
                if (workItemResult.workItemResult.equals(Scheduler.success())) {
                    Hs2Provisioner.getInstance().recordProvisioningSuccess();
                } else {
                    GcsPrefs.lastProvisioningSuccess.remove();
                }
                reportResult(context, workItemResult);
            }
            TrafficStats.setThreadStatsTag(tag);
        }
    }

    /**
     * Does nothing unless cacheSunspotId is on. An empty user ID logs a severe entry and leaves
     * the stored prefs unchanged.
     */
    private static void cacheUserId(final Context context, String userId) {
        if (!((Boolean) SunspotFlags.cacheSunspotId.get())) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            logger.atSevere().withStackTrace(StackSize.MEDIUM).withInjectedLogSite("com/google/android/libraries/vpn/gcs/core/service/worker/items/Hs2ProvisionWorkItem", "cacheUserId", 421, "Hs2ProvisionWorkItem.java").log("Provisioning response user ID was not populated.");
            return;
        }

        try {
            // Uses the existing keystore key, or creates one when none exists yet. A failure in
            // either step lands in the catch below.
            Optional optionalKey = KeystoreManager.getKey();
            if (!optionalKey.isPresent()) {
                optionalKey = Optional.of(KeystoreManager.createKeystoreKey());
            }
            // When the ID has the suffix, its last 19 characters are dropped before hashing. For
            // example, a 25-character ID keeps its first 6 characters.
            if (UserIdUtils.hasSuffix(userId)) {
                // Strip the 19-character suffix before hashing.
                if (UserIdUtils.hasSuffix(userId)) {
                    userId = userId.substring(0, userId.length() - 19);
                } else {
                    userId = null;
                }
            }
            byte[] array = null;
            if (userId != null) {
                // The array stays null when getDigest returns null, and that null is what is
                // passed to encodeDigest.
                final MessageDigest digest = ProtoUtil.getDigest();
                if (digest != null) {
                    array = digest.digest(userId.getBytes());
                }
            }
            final String hashedUserId = ProtoUtil.encodeDigest(array);
            final EncryptedValue encryptedValue = KeystoreManager.encrypt((SecretKey) optionalKey.get(), hashedUserId);
            // The ciphertext and the IV are stored as two separate prefs, and decryption needs
            // both.
            GcsPrefs.encodedEncryptedHashedOrionId.put(encryptedValue.ciphertext);
            GcsPrefs.encodedOrionEncryptionIv.put(encryptedValue.iv);
        } catch (GeneralSecurityException e) {
            // On a security exception both prefs are removed, so no ciphertext is left stored
            // without its matching IV. The error counter is then incremented.
            InMemoryLogs.logWithTag("Hs2Provisioning", "Failed to encrypt the profile's user ID, detail: '%s'", String.valueOf(e.getMessage()));
            GcsPrefs.encodedEncryptedHashedOrionId.remove();
            GcsPrefs.encodedOrionEncryptionIv.remove();
            ClearcutTracker.getInstance(context).incrementCounter("ORION_USER_ID_ENCRYPTION_ERROR");
        }
    }

    /**
     * Logs only the rpcEvent of the result through the same logger that reportNotAllowed uses.
     */
    private static void reportResult(final Context context, final WorkItemResult workItemResult) {
        BridgeSetupTask.logRpcEvent(context, workItemResult.rpcEvent);
    }

    /**
     * Builds a fresh event with three fields: retries from ProtoEnum.toNumber(11) with bit 1, the
     * HS2_NOT_ALLOWED number in timeoutMs with bit 2, and the availability code in policy with bit
     * 8. These are the same bit conventions that run uses for timeoutMs and policy.
     */
    private static void reportNotAllowed(Context context, int availability) {
        MessageBuilder eventBuilder = ConfigRecord2.DEFAULT_INSTANCE.createBuilder();
        if (!eventBuilder.instance.isMutable()) {
            eventBuilder.copyOnWrite();
        }
        ConfigRecord2 configRecord2 = (ConfigRecord2) eventBuilder.instance;
        configRecord2.retries = ProtoEnum.toNumber(11);
        configRecord2.bitField0 = 1 | configRecord2.bitField0;
        ResultCode resultCode = ResultCode.HS2_NOT_ALLOWED;
        if (!eventBuilder.instance.isMutable()) {
            eventBuilder.copyOnWrite();
        }
        ConfigRecord2 configRecord2ForTiming = (ConfigRecord2) eventBuilder.instance;
        configRecord2ForTiming.timeoutMs = resultCode.getNumber();
        configRecord2ForTiming.bitField0 |= 2;
        if (!eventBuilder.instance.isMutable()) {
            eventBuilder.copyOnWrite();
        }
        ConfigRecord2 configRecord2ForPolicy = (ConfigRecord2) eventBuilder.instance;
        // unknownEnumToNumber is the same conversion run uses when it writes the current reason
        // into policy.
        configRecord2ForPolicy.policy = NetworkProbeUtil.unknownEnumToNumber(availability);
        configRecord2ForPolicy.bitField0 |= 8;
        ConfigRecord2 rpcEvent = (ConfigRecord2) eventBuilder.build();
        BridgeSetupTask.logRpcEvent(context, rpcEvent);
    }

}

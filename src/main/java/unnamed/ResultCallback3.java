/*
 * A future callback whose behavior is picked by a kind, with two untyped slots whose meaning
 * depends on that kind. Kinds 0 and 1 serve ReinstallPasspointAction, with second the action and
 * first the VcnContext. Kind 2 gets a VcnContext and a Buffer2. Kind 3 continues a local save
 * through a ResultCallbackHolder. The default kind handles a VNM state response, with first the
 * usage list and second the context. Most failures are only logged, but kind 3 and the default
 * kind also advance state.
 */
package unnamed;

import j$.util.Optional;

import java.util.Iterator;

import javax.crypto.SecretKey;

public final class ResultCallback3 implements FutureCallback {
    /**
     * Every value above 3 falls to the default branch in both methods.
     */
    private final int kind;
    final Object first;
    final Object second;

    @Override
    public final void onFailure(Throwable throwable) {
        switch (kind) {
            case 0:
                {
                    // A failed removal is logged twice, as a short tagged line and as a warning
                    // carrying the throwable, and no provisioning refresh follows.
                    ReinstallPasspointAction action = (ReinstallPasspointAction) second;
                    Object[] args = new Object[0];
                    InMemoryLogs.logWithTag(action.tag, "RemovePasspointSuggestions threw Exception, see logcat", args);
                    GcsLog.logWarningWithThrowable(throwable, "[%s]: RemovePasspointSuggestions failed!", ((ReinstallPasspointAction) second).tag);
                    return;
                }
            case 1:
                GcsLog.logWtfWithThrowable(throwable, "Unable to reinstall passpoint suggestions");
                return;
            case 2:
                GcsLog.logWtfWithThrowable(throwable, "VNM ResetAction failed, unable to reset auto wifi lib");
                return;
            case 3:
                {
                    // A failed local save still continues to removeAndReinstall, exactly as a
                    // successful one does.
                    InMemoryLogs.logWithTag("StoreVpnBypassSettings", "Failed to save locally");
                    ResultCallbackHolder resultCallbackHolder = (ResultCallbackHolder) second;
                    resultCallbackHolder.removeAndReinstall((VcnContext) first);
                    return;
                }
            default:
                // A failed state report clears the context's pending state, on the VNM thread.
                NetworkHelper2.assertOnVnmThread();
                ((VcnContext) second).clearPending();
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                {
                    // An empty removal result does nothing. Otherwise the stored
                    // provisioning-request time is cleared before provisioning is refreshed under
                    // the action's tag.
                    if (((ImmutableCollection) obj).isEmpty()) {
                        return;
                    }
                    GcsPrefs.sunspotProvisioningRequestEpochMillis.clear();
                    Object context = first;
                    String tag = ((ReinstallPasspointAction) second).tag;
                    Hs2Provisioner.getInstance().refreshProvisioning(((VcnContext) context).context, tag);
                    return;
                }
            case 1:
                {
                    ImmutableCollection installed = (ImmutableCollection) obj;
                    NetworkHelper2.assertOnVnmThread();
                    // installed is what the Bridge singleton read back; with none, nothing is
                    // touched.
                    if (installed.isEmpty()) {
                        Object[] args = new Object[0];
                        InMemoryLogs.logWithTag(((ReinstallPasspointAction) second).tag, "Skip, no suggestions installed", args);
                        return;
                    }
                    InMemoryLogs.log("[%s] Reinstalling %d suggestions from prefs", ((ReinstallPasspointAction) second).tag, installed.size());
                    Object action = this.second;
                    Object vcnContext = this.first;
                    int size = installed.size();
                    BridgeEntriesProto storedProfiles = (BridgeEntriesProto) GcsPrefs.sunspotProfiles.get();
                    // Stored profiles equal to the default instance mean nothing was saved, so the
                    // action falls back to removeAndReinstall.
                    if (storedProfiles.equals(BridgeEntriesProto.DEFAULT_INSTANCE)) {
                        ReinstallPasspointAction reinstallAction = (ReinstallPasspointAction) action;
                        InMemoryLogs.logWithTag(reinstallAction.tag, "No encrypted profiles found in prefs, removeAndThenDownloadProfiles");
                        reinstallAction.removeAndReinstall((VcnContext) vcnContext);
                        return;
                    }
                    storedProfiles.getClass();
                    Optional decryptionKey = SunspotProfileCrypterKt.getDecryptionKey();
                    ImmutableSet decrypted;
                    // Decryption is all-or-nothing: a missing key, or any single profile that
                    // fails, makes decrypted an empty set and discards the profiles already
                    // decrypted. Example: with 3 stored profiles where the second fails, the
                    // result is empty, not a set of 1.
                    if (!decryptionKey.isEmpty()) {
                        ImmutableSet.Builder builder = ImmutableSet.builder();
                        Iterator iterator = storedProfiles.profiles.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                decrypted = builder.build();
                                decrypted.getClass();
                                break;
                            }
                            BridgeSettingsProto profile = (BridgeSettingsProto) iterator.next();
                            Object key = decryptionKey.get();
                            profile.getClass();
                            Optional decryptedProfile = SunspotProfileCrypterKt.decryptProfile((SecretKey) key, profile);
                            if (decryptedProfile.isEmpty()) {
                                InMemoryLogs.logWithTag("SunspotProfileCrypter", "Failed to decrypt profile (fqdn)='%s'", profile.name);
                                decrypted = ImmutableSet.of();
                                decrypted.getClass();
                                break;
                            }
                            builder.add(decryptedProfile.get());
                        }
                    } else {
                        InMemoryLogs.logWithTag("SunspotProfileCrypter", "Decryption key does not exist");
                        decrypted = ImmutableSet.of();
                        decrypted.getClass();
                    }
                    // An empty result clears the stored profiles, counts a decryption failure, and
                    // falls back to removeAndReinstall.
                    if (decrypted.isEmpty()) {
                        GcsPrefs.sunspotProfiles.clear();
                        VcnContext context = (VcnContext) vcnContext;
                        ClearcutTracker.getInstance(context.context).incrementCounter("SUNSPOT_PROFILE_DECRYPTION_FAILURE");
                        ReinstallPasspointAction reinstallAction = (ReinstallPasspointAction) action;
                        InMemoryLogs.logWithTag(reinstallAction.tag, "Failed to decrypt profiles from prefs, removeAndThenDownloadProfiles");
                        reinstallAction.removeAndReinstall(context);
                        return;
                    }
                    // A size mismatch is only counted, and reinstall goes ahead with what
                    // decrypted. Example: 4 installed and 3 decrypted bumps the counter, and 3
                    // profiles are enqueued.
                    if (decrypted.size() != size) {
                        ClearcutTracker.getInstance(((VcnContext) vcnContext).context).incrementCounter("REINSTALL_HS2_PROFILE_SIZE_MISMATCH");
                    }
                    InMemoryLogs.logWithTag(((ReinstallPasspointAction) action).tag, "reinstall %d stored profiles", decrypted.size());
                    ((VcnContext) vcnContext).executor.enqueue(new AddHs2SuggestionsTask(decrypted, "reinstallFromPrefs"));
                    return;
                }
            case 2:
                {
                    Void result = (Void) obj;
                    VcnExecutor executor = ((VcnContext) this.first).executor;
                    Object value = ((Buffer2) this.second).value;
                    throw new NullPointerException();
                }
            case 3:
                {
                    Void result = (Void) obj;
                    // Only the log line differs from the failure path; both continue to
                    // removeAndReinstall.
                    InMemoryLogs.logWithTag("StoreVpnBypassSettings", "Saved locally");
                    ResultCallbackHolder resultCallbackHolder = (ResultCallbackHolder) second;
                    resultCallbackHolder.removeAndReinstall((VcnContext) first);
                    return;
                }
            default:
                {
                    VnmStateResponse vnmStateResponse = (VnmStateResponse) obj;
                    NetworkHelper2.assertOnVnmThread();
                    ServerConfig serverConfig = vnmStateResponse.config;
                    // Bit 1 of the server config's bitField0 signals failure. A missing config or
                    // settings falls back to default instances, so the message lookup never
                    // dereferences null.
                    if (((serverConfig == null ? ServerConfig.DEFAULT_INSTANCE : serverConfig).bitField0 & 1) != 0) {
                        Object[] objArr = new Object[1];
                        ServerConfig serverConfig2 = vnmStateResponse.config;
                        ErrorDetails errorDetails = (serverConfig2 == null ? ServerConfig.DEFAULT_INSTANCE : serverConfig2).settings;
                        objArr[0] = (errorDetails == null ? ErrorDetails.DEFAULT_INSTANCE : errorDetails).message;
                        InMemoryLogs.logWithTag("VnmState", "Reporting VCN tethering usage failed: %s", objArr);
                        ((VcnContext) second).clearPending();
                        return;
                    }
                    Object context = second;
                    ImmutableList usageList = (ImmutableList) first;
                    VcnContext vcnContext = (VcnContext) context;
                    // On success the usage list is stored on the context and the Wormhole starts
                    // only if shouldRetry allows it. The sequence is reset to 0 either way.
                    vcnContext.suggestionList = usageList;
                    if (vcnContext.shouldRetry()) {
                        ((VcnContext) second).startWormhole();
                    }
                    ((VcnContext) second).sequence = 0;
                    return;
                }
        }
    }

    /**
     * The two constructors take their slots in opposite order. A call with a VcnContext and a
     * Buffer2 resolves to this more specific overload, so first holds the context here too.
     */
    public ResultCallback3(VcnContext vcnContext, Buffer2 buffer, int kind) {
        this.kind = kind;
        first = vcnContext;
        second = buffer;
    }

    public ResultCallback3(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}

/*
 * A Consumer whose accept runs one of ten branches chosen by kind, with primary and secondary
 * holding the two captured values that branch casts and uses. Kind 0 adds a single Wi-Fi
 * suggestion and records its status. Kinds 1 and 2 act on a VnmManagerHolder to register a bridge
 * callback or set IKE NAT-T keepalives. Kinds 3 and 4 write a rank into a DeviceInfo builder, and
 * kind 5 sends app state for VPN tunnels. Kind 6 schedules profile expiration work, kinds 7 and 8
 * submit a PasspointConnectedTask, and any other kind queries work status for a watcher.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.net.Network;
import android.net.ipsec.ike.IkeSessionParams;
import android.net.wifi.WifiNetworkSuggestion;

import androidx.work.impl.WorkDatabase;

import j$.time.Duration;
import j$.time.Instant;
import j$.time.temporal.Temporal;
import j$.util.Objects;
import j$.util.function.Consumer$_CC;

import java.util.List;
import java.util.function.Consumer;

public final class SwitchConsumer implements Consumer {
    /**
     * kind picks the accept branch; primary and secondary are the captured values that branch
     * casts.
     */
    private final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public final void accept(Object obj) {
        // Each branch casts obj, primary and secondary to the types it expects, so a
        // SwitchConsumer built with mismatched arguments throws ClassCastException only when
        // accept runs.
        switch (kind) {
            case 0:
                WifiNetworkSuggestion suggestion = (WifiNetworkSuggestion) obj;
                // Each suggestion goes in a one-element list, so the map gets a separate status
                // per suggestion. primary must be the PasspointSuggestionsTask and secondary the
                // map builder.
                ImmutableList suggestions = ImmutableList.of(suggestion);
                Integer suggestionStatus = ((PasspointSuggestionsTask) primary).manager.wifiManager.addNetworkSuggestions(suggestions);
                ((ImmutableMap.Builder) secondary).put(suggestion, suggestionStatus);
                return;
            case 1:
                VnmManagerHolder vnmM = (VnmManagerHolder) obj;
                // secondary is the Context and primary the Account; BridgeController is ensured
                // before the callback is built and registered.
                BridgeController.ensureInstance();
                Context appContext = (Context) secondary;
                BridgeCallback callback = BridgeCallbackFactory.create(appContext);
                Account account = (Account) primary;
                vnmM.registerWifiCallback(appContext, new EnableBridgeArgs(0, account, callback, 9));
                return;
            case 2:
                VnmManagerHolder vnmManager = (VnmManagerHolder) obj;
                boolean z = ((Boolean) ExtraFlags.enableNattKeepalives.get()).booleanValue();
                IkeSessionParams.Builder sessionBuilder = (IkeSessionParams.Builder) secondary;
                // Nothing changes unless the NAT-T keepalive flag is on.
                if (z) {
                    // If the builder rejects the automatic keepalive option with
                    // IllegalArgumentException, the method returns without setting any delay.
                    try {
                        sessionBuilder.addIkeOption(IkeSessionParams.IKE_OPTION_AUTOMATIC_NATT_KEEPALIVES);
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    Context context = (Context) primary;
                    ConfigHolder configHolder = vnmManager.dataStore;
                    ConfigHolder.buildConfig();
                    // The carrier sub-group decides when present, otherwise the context's country
                    // code does. Example: an empty sub-group and country "US" select
                    // usNattKeepaliveDelaySeconds; any other value selects
                    // nattKeepaliveDelaySeconds.
                    if (Objects.equals((String) CarrierConfiguration.getSubGroup().orElse(CountryChecker.getCountryCode(context)), "US")) {
                        int intValue = ((Integer) ExtraFlags.usNattKeepaliveDelaySeconds.get()).intValue();
                        sessionBuilder.setNattKeepAliveDelaySeconds(intValue);
                    } else {
                        int intValue = ((Integer) ExtraFlags.nattKeepaliveDelaySeconds.get()).intValue();
                        sessionBuilder.setNattKeepAliveDelaySeconds(intValue);
                    }
                    return;
                }
                return;
            case 3:
                Integer num = (Integer) obj;
                Measurement measurement = (Measurement) primary;
                // Skips the write when num == lastRank. Otherwise lastRank is updated first, so
                // the next call compares against this value.
                if (!(num == measurement.lastRank)) {
                    MessageBuilder messageBuilder = (MessageBuilder) secondary;
                    measurement.lastRank = num;
                    int intValue2 = num;
                    // As in every builder edit below, copyOnWrite runs first when the current
                    // instance is not mutable, and only then are fields set.
                    if (!messageBuilder.instance.isMutable()) {
                        messageBuilder.copyOnWrite();
                    }
                    DeviceInfo deviceInfo = (DeviceInfo) messageBuilder.instance;
                    DeviceInfo defaultInstance = DeviceInfo.DEFAULT_INSTANCE;
                    // Bit 128 of bitField0 is set together with rank, the same pair of writes as
                    // in kind 4.
                    deviceInfo.bitField0 |= 128;
                    deviceInfo.rank = intValue2;
                    return;
                }
                return;
            case 4:
                Integer num2 = (Integer) obj;
                ((Measurement) primary).lastRank = num2;
                int intValue3 = num2.intValue();
                MessageBuilder messageBuilder2 = (MessageBuilder) secondary;
                if (!messageBuilder2.instance.isMutable()) {
                    messageBuilder2.copyOnWrite();
                }
                DeviceInfo deviceInfo2 = (DeviceInfo) messageBuilder2.instance;
                DeviceInfo defaultInstance2 = DeviceInfo.DEFAULT_INSTANCE;
                deviceInfo2.bitField0 |= 128;
                deviceInfo2.rank = intValue3;
                return;
            case 5:
                TunnelKind tunnelKind = (TunnelKind) obj;
                TunnelRegistry tunnelRegistry = TunnelRegistry.INSTANCE;
                MessageBuilder builder;
                MessageBuilder builder2;
                // Acts only for VPN tunnels while shouldLogNetDiagOverVpn is on; any other tunnel
                // kind returns without sending.
                if (tunnelKind == TunnelKind.VPN && ((Boolean) ConnectivityFlags.shouldLogNetDiagOverVpn.get()).booleanValue()) {
                    builder = ToggleContainer.DEFAULT_INSTANCE.createBuilder();
                    MessageBuilder builder3 = ToggleState.DEFAULT_INSTANCE.createBuilder();
                    // secondary's evicted flag becomes the ToggleState's active value.
                    boolean z2 = ((CacheEntryStats) secondary).evicted;
                    if (!builder3.instance.isMutable()) {
                        builder3.copyOnWrite();
                    }
                    ToggleState toggleState = (ToggleState) builder3.instance;
                    toggleState.count |= 1;
                    toggleState.active = z2;
                    // Each nested message is built before it is set on its parent, ToggleState
                    // into ToggleContainer into AppState, and each parent gets its own bitField0
                    // bit.
                    ToggleState toggleState2 = (ToggleState) builder3.build();
                    if (!builder.instance.isMutable()) {
                        builder.copyOnWrite();
                    }
                    ToggleContainer toggleContainer = (ToggleContainer) builder.instance;
                    // getClass() acts as a null check, throwing NullPointerException before a null
                    // message could be stored.
                    toggleState2.getClass();
                    toggleContainer.toggle = toggleState2;
                    toggleContainer.bitField0 |= 1;
                    ToggleContainer toggleContainer2 = (ToggleContainer) builder.build();
                    builder2 = AppState.DEFAULT_INSTANCE.createBuilder();
                    if (!builder2.instance.isMutable()) {
                        builder2.copyOnWrite();
                    }
                    AppState appState = (AppState) builder2.instance;
                    toggleContainer2.getClass();
                    appState.toggleContainer = toggleContainer2;
                    appState.bitField0 |= 8388608;
                    // primary is the Context used to send the finished AppState builder.
                    BridgeSetupTask.sendAppState((Context) primary, builder2);
                    return;
                }
                return;
            case 6:
                WorkItemScheduler workItemScheduler = (WorkItemScheduler) obj;
                PasspointProfileStatus passpointProfileStatus = (PasspointProfileStatus) secondary;
                // get() on the expiration is called without a presence check, so this branch needs
                // an expiration to be set.
                Object obj2 = passpointProfileStatus.getExpiration().get();
                ResultBuilder create = WorkItemUniqueName.create("Hs2ProfileExpirationWorkItem");
                // The work name joins the fixed worker name with the profile's fqdn, and the
                // request is set with the REPLACE policy for that name.
                create.setName(passpointProfileStatus.fqdn);
                WorkItemRequestBuilder requestBuilder = WorkItemRequest.create(create.buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
                // A past expiration gives a negative duration, which is clamped to zero. Example:
                // an expiration 10 s ago yields -10 s, replaced by Duration.ZERO.
                Duration delay = Duration.between(Instant.now(), (Temporal) obj2);
                if (delay.isNegative()) {
                    delay = Duration.ZERO;
                }
                requestBuilder.setInitialDelay(delay);
                requestBuilder.setInputData(((Hs2ProfileExpirationWorkItem) primary).inputData);
                requestBuilder.setPolicy(ExistingWorkPolicy.REPLACE);
                workItemScheduler.enqueueWork(requestBuilder.build());
                return;
            // Kinds 7 and 8 submit the same PasspointConnectedTask for the network and callback,
            // differing only in its last argument, 0 or 1.
            case 7:
                ((VnmManagerHolder) obj).vnmClient.submit(new PasspointConnectedTask((AutoWifiCallback) secondary, (Network) primary, 0));
                return;
            case 8:
                ((VnmManagerHolder) obj).vnmClient.submit(new PasspointConnectedTask((AutoWifiCallback) secondary, (Network) primary, 1));
                return;
            default:
                WorkItemScheduler scheduler = (WorkItemScheduler) obj;
                // secondary becomes the single entry of the work query.
                final List list = ImmutableList.of(secondary);
                WorkQuery query = new WorkQuery(list);
                // The work manager is looked up from the scheduler's context on each call rather
                // than kept.
                final BackgroundWorkManager workManager = BackgroundWorkManager.getInstance(scheduler.workManager.context);
                WorkDatabase workDatabase = workManager.workDatabase;
                TaskExecutor taskExecutor = workManager.taskExecutor;
                workDatabase.getClass();
                taskExecutor.getClass();
                WorkStatusQuery queryTask = new WorkStatusQuery(query);
                final SettableFuture future = SettableFuture.create();
                // The query runs on the task executor against the work database and completes the
                // future. The watcher's ResultCallback4 then runs on the watcher's executor.
                taskExecutor.executor.execute(() -> future.set(queryTask.apply(workDatabase)));
                WorkInfoWatcher watcher = (WorkInfoWatcher) primary;
                FlashTransitions.addListener(future, new ResultCallback4(watcher, 2), watcher.executor);
                return;
        }
    }

    /**
     * Every kind returns the default andThen, which runs this accept and then the given consumer.
     */
    public final Consumer andThen(Consumer consumer) {
        switch (kind) {
            case 0:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 1:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 2:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 3:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 4:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 5:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 6:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 7:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 8:
                return Consumer$_CC.$default$andThen(this, consumer);
            default:
                return Consumer$_CC.$default$andThen(this, consumer);
        }
    }

    /**
     * Stores obj as primary and obj2 as secondary.
     */
    public SwitchConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Same as the other constructor but with the roles swapped: obj becomes secondary and obj2
     * primary. The byte array is not read; it only selects this overload.
     */
    public SwitchConsumer(Object obj, Object obj2, int i, byte[] bArr) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }
}

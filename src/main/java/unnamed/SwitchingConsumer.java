/*
 * A Consumer whose behaviour is chosen by kind, with target read differently by each kind. The
 * kinds clear or post the pending bridge request, unregister the state's receiver, or tear down an
 * installed VCN config. Others fill storage stats into an app-state builder or enqueue work for a
 * subscribe input.
 */
package unnamed;

import android.net.vcn.VcnManager;
import android.os.ParcelUuid;

import j$.time.Duration;
import j$.util.Optional;
import j$.util.function.Consumer$_CC;

import java.io.IOException;
import java.util.function.Consumer;

public final class SwitchingConsumer implements Consumer {
  private final int kind;
  public final Object target;

  public SwitchingConsumer(Object p, int n) {
    this.kind = n;
    this.target = p;
  }

  /**
   * Every kind composes the same way; the switch does not change the result.
   */
  public final Consumer andThen(Consumer consumer) {
    switch (this.kind) {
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

  @Override
  public final void accept(Object obj) {
    // Default and kind 8 share one body: target is a WormholeFcmSubscribeInput whose kind is
    // enqueued on the scheduler passed in.
    switch (this.kind) {
      default: {
        ((WorkItemScheduler) obj).enqueueWork(((WormholeFcmSubscribeInput) this.target).getKind());
        return;
      }
      case 8: {
        ((WorkItemScheduler) obj).enqueueWork(((WormholeFcmSubscribeInput) this.target).getKind());
        return;
      }
      // Kind 7 takes a timestamp: it builds StorageStats with bit 0x80 marking the timestamp, then
      // sets it on the AppState builder held in target with bit 0x200.
      case 7: {
        Long timestamp = (Long) obj;
        MessageBuilder statsBuilder = StorageStats.DEFAULT_INSTANCE.newBuilder();
        long longValue = timestamp;
        if (!statsBuilder.instance.isMutable()) {
          statsBuilder.copyOnWrite();
        }
        Object target = this.target;
        StorageStats storageStats = (StorageStats) statsBuilder.instance;
        storageStats.bitField0 |= 0x80;
        storageStats.timestamp = longValue;
        MessageBuilder appStateBuilder = (MessageBuilder) target;
        if (!appStateBuilder.instance.isMutable()) {
          appStateBuilder.copyOnWrite();
        }
        AppState appState = (AppState) appStateBuilder.instance;
        StorageStats builtStats = (StorageStats) statsBuilder.build();
        AppState defaultAppState = AppState.DEFAULT_INSTANCE;
        // getClass throws NullPointerException on null, so a null message is rejected before
        // assignment.
        builtStats.getClass();
        appState.storageStats = builtStats;
        appState.bitField0 |= 0x200;
        return;
      }

      case 6: {
        VcnSettings settings = ((VcnController) obj).settings;
        throw null;
      }

      // Kind 5 unregisters the receiver passed in from target's context and clears the stored
      // registration, so the state no longer refers to it.
      case 5: {
        ReceiverHolder forwarder = (ReceiverHolder) obj;
        VcnContext c = (VcnContext) this.target;
        c.context.unregisterReceiver(forwarder);
        c.receiverRegistration = Optional.empty();
        return;
      }
      // Kind 4 tears down the VCN config for the given sub-group. Security and I/O failures while
      // clearing are only logged, so the remaining cleanup still runs.
      case 4: {
        ParcelUuid subGroup = (ParcelUuid) obj;
        Object target = this.target;
        int previousReason = VcnController.lastReason;
        VcnContext state = (VcnContext) target;
        VcnManager vcnManager = state.context.getSystemService(VcnManager.class);
        try {
          vcnManager.clearVcnConfig(subGroup);
        } catch (SecurityException | IOException e) {
          GcsLog.logErrorWithThrowable(e, "Exception thrown while clearing VCN config");
        }

        ProviderUtil.notifyStateChanged();
        InMemoryLogs.logWithTag("VcnController", "Config uninstalled");

        // On S and later, provisioning is refreshed only in stack mode, and Passpoint is
        // reinstalled only when Sunspot networks are provisioned.
        if (BuildInfo2.isAtLeastS()) {
          if (GcsPrefs.isStackModeEnabled()) {
            Hs2Provisioner
                .getInstance()
                .refreshProvisioning(state.context, "VcnController#onConfigUninstalled");
          }
          if (SunspotNetworks.getInstance().isProvisioned(state.context)) {
            state.dispatcher.submit(new ReinstallPasspointAction("VcnController#onConfigUninstalled"));
          }
        }
        ClearcutTracker.getInstance(state.context)
            .incrementCounter("WORMHOLE_STATUS_CONFIG_UNINSTALLED");
        WorkItemScheduler.getInstance()
            .ifPresent(WorkSchedulingConsumer.configCleanup);

        VcnController.clearState(state);

        state
            .scheduledTasks
            .ifPresent(VcnConsumer.cancel);

        // Clearing the stored config country means CheckConsentTask's later "US" comparison starts
        // from an empty value.
        GcsPrefs.vcnConfigCountryCode.clear();
        GcsPrefs.vcnConfigServerAddress.clear();
        return;
      }

      case 3: {
        BridgeEvent input = (BridgeEvent) obj;
        VnmHandler dispatcher = ((VcnContext) this.target).dispatcher;
        Duration.ofMillis((Long) ConnectivityFlags.bridgeEventDelayMillis.get());
        throw null;
      }
      // Kind 2 is what PendingEnableCallback uses: the pending request is posted to the
      // dispatcher, and state.pending is then emptied.
      case 2: {
        EnableBridgeArgs request = (EnableBridgeArgs) obj;
        VcnContext controller = (VcnContext) this.target;
        controller.dispatcher.post(request);
        controller.pending = Optional.empty();
        return;
      }
      case 1: {
        DispatchRequest arg = (DispatchRequest) obj;
        VnmHandler dispatcher = ((VcnContext) this.target).dispatcher;
        throw null;
      }
      // Kind 0 drops the pending request and ignores the argument.
      case 0: {
        EnableBridgeArgs args = (EnableBridgeArgs) obj;
        Object target = this.target;
        Optional empty = Optional.empty();
        ((VcnContext) target).pending = empty;
        return;
      }
    }
  }
}

/*
 * Runs the VCN validation work item on the VNM holder and returns success on every path. When no
 * subscription group is stored, it cancels the work item and skips. It also skips when the active
 * data SIM is in another group. Otherwise it scans every network, reports connectivity for VCN,
 * carrier Wi-Fi and cellular ones, and records link bandwidths by network type. It then starts
 * STUN pings or per-network validation for VCN and cellular networks when enabled, reports the
 * snapshot to the VNM client and sets its action to AFTER_VALIDATION.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.ParcelUuid;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import j$.time.Duration;
import j$.util.function.Function$_CC;

import java.net.URI;
import java.util.EnumMap;
import java.util.function.Function;

public final class ValidateConnectionFunction implements Function {
  public final VcnConnectionWorkItem workItem;
  public final Context context;

  public final Function andThen(Function after) {
    return Function$_CC.$default$andThen(this, after);
  }

  public final Function compose(Function before) {
    return Function$_CC.$default$compose(this, before);
  }

  @Override
  public final Object apply(Object v) {
    Scheduler status;
    VnmManagerHolder holder = (VnmManagerHolder) v;
    if (GcsPrefs.wormholeSubGroup.get() == null) {
      InMemoryLogs.logWithTag("VcnValidateConnectionWorkItem", "VCN sub group not set. Skip running.");
      VcnConnectionWorkItem.cancelWorkItem();
      status = Scheduler.success();
    } else {
      ConnectivityManager connManager;
      ParcelUuid activeDataGroup;
      Context ctx = this.context;
      ParcelUuid registerSimSubGroup = ParcelUuid.fromString((String) GcsPrefs.wormholeSubGroup.get());
      // No active subscription for the data id gives null info, so the group is null and the SIM
      // counts as not a VCN SIM.
      SubscriptionInfo activeData = ((SubscriptionManager) ctx.getSystemService("telephony_subscription_service")).getActiveSubscriptionInfo(SubscriptionManager.getActiveDataSubscriptionId());
      if (activeData == null) {
        activeDataGroup = null;
      } else {
        activeDataGroup = activeData.getGroupUuid();
      }
      // The stored string is parsed on each run, and groups are compared by UUID value.
      if (activeDataGroup == null || !activeDataGroup.equals(registerSimSubGroup)) {
        NetworkProbeUtil.reportVpnState(ctx, 3);
        InMemoryLogs.logWithTag("VcnValidateConnectionWorkItem", "Active data SIM not a VCN SIM. Skip running.");
        holder.vnmClient.setAction(VcnAction.AFTER_VALIDATION);
        status = Scheduler.success();
      } else {
        connManager = (ConnectivityManager) ctx.getSystemService("connectivity");
        EnumMap<NetworkType, FrameCounters> networkCapabilitiesSnapshot = new EnumMap(NetworkType.class);
        NetworkMap validatedNetworks = new NetworkMap();
        for (Network network : connManager.getAllNetworks()) {
          NetworkCapabilities nc = connManager.getNetworkCapabilities(network);
          if (!(nc == null)) {
            boolean isValidated = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            if (BuildInfo.isVcnNetwork(nc) || BuildInfo.isCarrierWifiNetwork(nc) || BuildInfo.isCellularNetwork(nc)) {
              // The flag passed is the inverse of validation: a validated network is reported with
              // false, an unvalidated one with true.
              connManager.reportNetworkConnectivity(network, !isValidated);
            }
            // One FrameCounters message per network: bytesRead holds downstream kbps (presence bit
            // 2) and bytesWritten holds upstream kbps (bit 4).
            MessageBuilder linkInfo = FrameCounters.DEFAULT_INSTANCE.newBuilder();
            int linkDownstreamBandwidthKbps = nc.getLinkDownstreamBandwidthKbps();
            if (!linkInfo.instance.isMutable()) {
              linkInfo.copyOnWrite();
            }
            FrameCounters downstreamInfo = (FrameCounters) linkInfo.instance;
            downstreamInfo.bitField0 = 2 | downstreamInfo.bitField0;
            downstreamInfo.bytesRead = linkDownstreamBandwidthKbps;
            int linkUpstreamBandwidthKbps = nc.getLinkUpstreamBandwidthKbps();
            if (!linkInfo.instance.isMutable()) {
              linkInfo.copyOnWrite();
            }
            FrameCounters upstreamInfo = (FrameCounters) linkInfo.instance;
            upstreamInfo.bitField0 |= 4;
            upstreamInfo.bytesWritten = linkUpstreamBandwidthKbps;
            FrameCounters frameCounters = (FrameCounters) linkInfo.build();
            // Tests run in this order, so a network that passes several lands only under the
            // first. Only VCN and cellular networks are kept for validation. A later put replaces
            // an earlier one, so with two cellular networks the snapshot keeps the later network's
            // bandwidths.
            if (BuildInfo.isVcnNetwork(nc)) {
              networkCapabilitiesSnapshot.put(NetworkType.NETWORK_TYPE_VCN, frameCounters);
              validatedNetworks.put(network, NetworkType2.CARRIER_MEDIATED_VCN);
            } else if (BuildInfo.isCellularNetwork(nc)) {
              networkCapabilitiesSnapshot.put(NetworkType.NETWORK_TYPE_VCN_CELLULAR, frameCounters);
              validatedNetworks.put(network, NetworkType2.CELL);
            } else if (BuildInfo.isCarrierWifiNetwork(nc)) {
              networkCapabilitiesSnapshot.put(NetworkType.NETWORK_TYPE_VCN_CARRIER_WIFI, frameCounters);
            } else if (BuildInfo.isVpnNetwork(nc)) {
              networkCapabilitiesSnapshot.put(NetworkType.NETWORK_TYPE_VPN, frameCounters);
            }
          }
        }
        // Probing needs the flag and at least one kept network. The preliminary ping targets only
        // the map's first key, while the router gets the whole map.
        if (((Boolean) ConnectivityFlags.enableStunPingTests.get()) && !validatedNetworks.isEmpty()) {
          if (((Boolean) ConnectivityFlags.enablePreliminaryPing.get()).booleanValue()) {
            CallbackRouter pingCallback = new CallbackRouter(ctx, validatedNetworks, 2);
            Network firstNetwork = validatedNetworks.keySet().iterator().next();

            StunPingRequestBuilder builder = StunPingRequest.newBuilder();
            builder.setStunServerUri(URI.create((String) ConnectivityFlags.stunPingServerNamePort.get()));
            builder.setNetwork(firstNetwork);
            builder.setPingCount((Integer) ConnectivityFlags.preliminaryPingBatchCount.get());
            builder.setPingTimeoutMillis((Integer) ConnectivityFlags.preliminaryPingBatchTimeoutMillis.get());
            builder.setPingIntervalMillis((Integer) ConnectivityFlags.stunPingIntervalMillis.get());
            builder.setPreferredIpVersion((Integer) ConnectivityFlags.stunPingPreferredIpVersion.get());
            builder.setUseRfc5389Format((Boolean) ConnectivityFlags.stunPingUseRfc5389Format.get());
            builder.setBatchStunPingCallback(pingCallback);

            StunPingHelper.startBatchStunPing(builder.build());
          } else {
            // Without the preliminary ping, every kept network is validated, and the map's
            // threshold is passed to the recorder.
            VcnConnectionWorkItem.runValidationPerNetwork(ctx, validatedNetworks, new ProbeResultRecorder(ctx, validatedNetworks.threshold, DiagnosticTrigger.VCN_VALIDATION));
          }
        }
        // The report and the action change happen whether or not probes started; the interval flag
        // is read as milliseconds.
        holder.vnmClient.reportStatus(new NetworkStatusReporter(ImmutableMap.copyOf(networkCapabilitiesSnapshot)), Duration.ofMillis(((Long) ExtraFlags.statusReportIntervalMillis.get()).longValue()));
        holder.vnmClient.setAction(VcnAction.AFTER_VALIDATION);
        status = Scheduler.success();
      }
    }
    return status;
  }

  public ValidateConnectionFunction(VcnConnectionWorkItem workItem, Context context) {
    this.workItem = workItem;
    this.context = context;
  }
}

/*
 * Acts as the Remedy that brings a tunnel up on one network. apply logs a tunnel event and the
 * current tunnel setting, creates the flash provider for the data plane, builds and establishes
 * the VPN interface over that network alone, then fills the ProbeSession with its monitor,
 * throttle, rules and network config before announcing the connection. Later steps read what
 * earlier ones stored in the session, so their order matters; a flash or VPN setup failure goes to
 * failTunnel and ends apply early.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import java.net.InetSocketAddress;
import java.util.Iterator;

final class TunnelEstablisher implements Remedy {

  // Network associated with the tunnel.
  private final Network network;
  private final boolean useVpn;
  /**
   * Supplies the server and data plane addresses for the network and becomes the session's
   * addressResolver.
   */
  private final BridgeSession resolver;
  /**
   * Not the ProbeSession parameter of apply, which is also named session; this one supplies
   * attributes, events, count and troubleshooterMode.
   */
  private final TunnelStats session;

  public TunnelEstablisher(Network network, boolean useVpn, BridgeSession resolver, TunnelStats session) {
    this.network = network;
    this.useVpn = useVpn;
    this.resolver = resolver;
    this.session = session;
  }

  @Override
  public final void apply(ProbeSession session) {
    InetSocketAddress address = resolver.getGarfunkelAddress(network);
    // Without an address there is nothing to log or size the MTU from, so this throws instead of
    // calling failTunnel.
    if (address == null) {
      throw new IllegalStateException("No resolved address found for network: " + network);
    }
    String addressText = address.toString();
    ProtoList attributes = this.session.attributes;
    int attemptBeforeEvent = session.attempts;
    // The event carries type, reason, server address, this session's attributes and source, and is
    // logged under the session's service and sequence.
    MessageBuilder eventBuilder = TunnelEventProto.defaultInstance.newBuilder();
    if (!eventBuilder.message.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    TunnelEventProto event = (TunnelEventProto) eventBuilder.message;
    event.eventType = ProtoEnum.toEventNumber(4);
    event.bitField0 |= 1;
    if (!eventBuilder.message.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    event = (TunnelEventProto) eventBuilder.message;
    event.reason = ProtoEnum.numberOf(57);
    event.bitField0 |= 2;
    if (!eventBuilder.message.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    event = (TunnelEventProto) eventBuilder.message;
    event.bitField0 |= 8;
    event.serverAddress = addressText;
    eventBuilder.appendAll(attributes);
    if (!eventBuilder.message.isMutable()) {
      eventBuilder.copyOnWrite();
    }
    event = (TunnelEventProto) eventBuilder.message;
    event.source = ProtoEnum.forSource(4);
    event.bitField0 |= 0x20;
    TunnelEventProto builtEvent = (TunnelEventProto) eventBuilder.build();
    session.executor.logEvent(session.service, session.sequence, builtEvent);

    int attemptBeforeSetting = session.attempts;
    AndroidContextWrapper service = session.service;
    // The stored preference gives way to the flag override whenever ConnectivityFlags reports
    // overrides.
    int settingValue = (Integer) GcsPrefs.tunnelSetting.read();
    if (ConnectivityFlags.hasOverrides()) {
      settingValue = (Integer) ConnectivityFlags.tunnelSettingOverride.get();
    }
    MessageBuilder sessionBuilder = TunnelSessionProto.defaultInstance.newBuilder();
    MessageBuilder settingBuilder = TunnelSettingProto.defaultInstance.newBuilder();
    if (!settingBuilder.message.isMutable()) {
      settingBuilder.copyOnWrite();
    }
    TunnelSettingProto setting = (TunnelSettingProto) settingBuilder.message;
    setting.bitField0 |= 1;
    setting.value = settingValue;
    TunnelSettingProto builtSetting = (TunnelSettingProto) settingBuilder.build();
    if (!sessionBuilder.message.isMutable()) {
      sessionBuilder.copyOnWrite();
    }
    TunnelSessionProto sessionProto = (TunnelSessionProto) sessionBuilder.message;
    sessionProto.setting = builtSetting;
    sessionProto.bitField0 |= 0x1000000;
    BridgeSetupTask.logExtension(service, sessionBuilder);
    // Must be set before the monitor and detail builders below, which read
    // session.addressResolver.
    session.addressResolver = resolver;

    try {
      NetworkUtils.getInstance();
      // The preferred IP family for this network picks which data plane address the flash provider
      // gets.
      int networkPreference = NetworkUtils.getPreferredIpFamilyFor(session.service, network);
      VpnMessageHandler handler = session.listener;
      int troubleshooterMethod =
          GcsBridgeTroubleshooter.getTroubleshooterMethod(this.session.troubleshooterMode);
      // A troubleshooter method of 0 is passed on as 1.
      session.flashProvider =
          FlashController.create(
              handler,
              session.service,
              session.metricsLogger,
              this.session,
              troubleshooterMethod == 0 ? 1 : troubleshooterMethod,
              resolver.getDataPlaneAddress(networkPreference));
    } catch (RpcException e) {
      // Both failures end apply here without establishing the VPN; failTunnel chooses between
      // no-network and network failure reporting.
      failTunnel(session, e, DisconnectReason.IO_EXCEPTION);
      return;
    } catch (FlashException e) {
      failTunnel(session, e, DisconnectReason.FLASH_EXCEPTION);
      return;
    }

    try {
      // Query VPN name (string resource)
      String vpnName =
          ((Context) session.service).getString(2131689504);
      // An empty name throws IllegalStateException, which is not caught here and so skips
      // failTunnel.
      if (TextUtils.isEmpty(vpnName)) {
        throw new IllegalStateException("Did you forget to declare VPN name resource in strings.xml?");
      }

      // Establish connection
      ProtoList localAddresses = this.session.events;
      // The MTU follows the server address family: IPv6 takes the ipv6Mtu flag, every other
      // address the ipv4Mtu flag.
      int mtu =
          address.getAddress() instanceof java.net.Inet6Address
              ? ((Integer) TunnelFlags.ipv6Mtu.get()).intValue()
              : ((Integer) TunnelFlags.ipv4Mtu.get()).intValue();
      String primaryDns = (String) TunnelFlags.dnsServer.get();
      session.probeConfig =
          new VpnTunnelBuilder(
              session, localAddresses, mtu, vpnName, primaryDns, session.service.createBuilder(),
              this.useVpn);
      // The tunnel is tied to this network only, before it is established.
      session.probeConfig.updateUnderlyingNetworks(new Network[] {this.network});
      session.probeConfig.establish("VPN Established");
    } catch (VpnEstablishException e) {
      failTunnel(session, e, DisconnectReason.SETUP_TUNNEL_EXCEPTION);
      return;
    }

    TransferRecord disconnectInfo = (TransferRecord) GcsPrefs.disconnectInfo.read();
    RequestBuilder2 monitorBuilder = new RequestBuilder2();
    monitorBuilder.rat = session.eventSink;
    monitorBuilder.maxRuntimeMillis = this.session.count;
    // Reads tunDevice, so this needs the VpnTunnelBuilder created above.
    monitorBuilder.extraD = session.probeConfig.tunDevice;
    monitorBuilder.extraC = disconnectInfo;
    monitorBuilder.extraE = session.configStore;
    monitorBuilder.virtualNetworkType = session.addressResolver;
    // Creates MonitorComponents from the sink, resolver and config store only when the builder has
    // none.
    if (monitorBuilder.build == null) {
      monitorBuilder.build =
          new MonitorComponents(
              (TunnelEventSink) monitorBuilder.rat,
              (BridgeSession) monitorBuilder.virtualNetworkType,
              (DataPlaneSignals) monitorBuilder.extraE);
    }
    session.sessionMonitor = new SessionMonitor(monitorBuilder);
    session.protocolState = new ProbeThrottle(disconnectInfo, session.configStore);
    int attemptBeforeRules = session.attempts;
    session.prober = new ConfigRules(disconnectInfo, session.configStore);
    // The VPN's details, which the bonding reevaluation builds the data plane's spec from.
    RequestBuilder2 detailsBuilder = new RequestBuilder2();
    detailsBuilder.rat = session.scheduler;
    detailsBuilder.maxRuntimeMillis = this.session.count;
    detailsBuilder.scheduler = session.probeConfig.tunDevice;
    detailsBuilder.highPriority = disconnectInfo;
    detailsBuilder.virtualNetworkType =
        new ConditionComparators(session.scheduler, session.addressResolver, session.configStore);
    session.probeResult = new NetworkConfig(detailsBuilder);
    // Messages 11 and 30 and the connected notice go out only after every session component above
    // exists.
    session.listener.sendEmptyMessage(11);
    TunnelJobs.schedule(session.getContext());
    session.listener.sendEmptyMessage(30);
    session.listener.sendTunnelConnected();
    InMemoryLogs.logWithTag("InitTunnel", "Established Session %d", this.session.count);
    Iterator iterator = this.session.events.iterator();
    while (iterator.hasNext()) {
      InMemoryLogs.logWithTag("InitTunnel", "Local Address %s", (String) iterator.next());
    }
    // Both flags are set last, once the tunnel is fully wired.
    session.isRunning = true;
    session.downlinkPassed = true;

    // Any pending remedy is handed to DispatchingConsumer kind 7 once the tunnel is up.
    session.pendingRemedy.ifPresent(
        new DispatchingConsumer(session, 7));
  }

  /**
   * Lost network access is reported as NO_NETWORK_ACCESS whatever the cause; otherwise the error
   * is logged and the given reason is sent as a failure of this network.
   */
  private final void failTunnel(ProbeSession session, Exception cause, DisconnectReason reason) {
    if (!BuildInfo2.hasNetworkAccess(session.service, this.network)) {
      GcsLog.logWarning("Lost network access");
      session.listener.sendTunnelFailure(DisconnectReason.NO_NETWORK_ACCESS);
    } else {
      GcsLog.logErrorWithThrowable(cause, "Failed to establish a tunnel.");
      session.listener.sendNetworkFailure(this.network, reason);
    }
  }
}

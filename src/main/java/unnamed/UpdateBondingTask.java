/*
 * Sends one update bonding request for a set of radio types over TLS on a chosen network. run
 * builds an UpdateBondingRequest from the tunnel stats' count and checksum plus the radio type
 * numbers. It wraps that request in a TunnelState and passes it to TrafficTags with tag 21 through
 * a TaskSupplier. sendRequest then opens a socket bound to the network, connects, performs the
 * handshake against the root CAs and exchanges the message. A response without error posts
 * NetworkSetUpdateAction to the handler. An error response or an interrupted I/O posts
 * TunnelAction kind 0, which reschedules through the owner.
 */
package unnamed;

import android.net.Network;

import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class UpdateBondingTask implements Runnable {
  final ControlPlaneUpdateHandler owner;
  private final Network network;
  private final InetSocketAddress address;
  /**
   * Root CAs used twice: to build the socket factory and to check the handshake.
   */
  private final Set trustedCertificates;
  /**
   * Supplies the count and checksum copied into the request.
   */
  private final TunnelStats request;
  private final RadioAccessTechnology[] networks;
  private final VpnMessageHandler handler;

  public final void sendRequest(TunnelState tunnelState) {
    SSLSocket socket = null;
    try {
      SSLSocketFactory createSocketFactory = SSLSocketUtil.createSocketFactory(this.trustedCertificates, SystemUserUtil.isVnmEnabled());
      socket = SSLSocketUtil.createSocket(this.network, createSocketFactory);
      SSLSocketUtil.connect(socket, this.address);
      SSLSocketUtil.performTlsHandshake(socket, this.address, this.trustedCertificates);
      ClientHello exchange = TlsMessageTransport.getInstance().exchange(socket, tunnelState);
      GcsLog.logWarning("Received Update Bonding TLSResponse:\n%s", exchange);
      // Has-bit 1 marks an error header; throwing here lands in the catch below, which
      // reschedules.
      if ((exchange.bitField0 & 1) != 0) {
        throw new RpcException(ResultCode.TLS_RESPONSE_HAS_ERROR, (exchange.header == null ? ResponseHeader.DEFAULT_INSTANCE : exchange.header).label);
      } else {
        this.handler.sendCommand(new NetworkSetUpdateAction(this.owner, this.networks));
      }
    } catch (RpcException | InterruptedIOException e) {
      if (e instanceof InterruptedIOException) {
        // Sets the thread's interrupt flag again so that code further up can still see the
        // interruption.
        Thread.currentThread().interrupt();
      }
      GcsLog.logWarningWithThrowable(e, "Error while sending update bonding request");
      this.handler.sendCommand(new TunnelAction(this.owner, 0));
    } finally {
      // Runs on every path; socket is still null here if socket creation threw.
      SSLSocketUtil.closeQuietly(socket);
    }
  }

  @Override
  public final void run() {
    MessageBuilder newBuilder = UpdateBondingRequest.DEFAULT_INSTANCE.newBuilder();
    int i = this.request.count;
    if (!newBuilder.message.isMutable()) {
      newBuilder.makeMutable();
    }
    UpdateBondingRequest updateBondingRequest = (UpdateBondingRequest) newBuilder.message;
    updateBondingRequest.count = i;
    ByteString checksum = this.request.checksum;
    if (!newBuilder.message.isMutable()) {
      newBuilder.makeMutable();
    }
    UpdateBondingRequest updateBondingRequest2 = (UpdateBondingRequest) newBuilder.message;
    checksum.getClass();
    updateBondingRequest2.checksum = checksum;
    RadioAccessTechnology[] radioAccessTechnologyArr = this.networks;
    // Copied in array order, so networkTypes lists the numbers in the same order as networks.
    ArrayList arrayList = new ArrayList();
    for (RadioAccessTechnology radioAccessTechnology : radioAccessTechnologyArr) {
      arrayList.add(radioAccessTechnology);
    }
    if (!newBuilder.message.isMutable()) {
      newBuilder.makeMutable();
    }
    UpdateBondingRequest updateBondingRequest3 = (UpdateBondingRequest) newBuilder.message;
    // Swaps in a mutable copy of the list before adding to it.
    if (!updateBondingRequest3.networkTypes.isMutable()) {
      updateBondingRequest3.networkTypes = ProtoMessage.mutableCopy(updateBondingRequest3.networkTypes);
    }
    Iterator it = arrayList.iterator();
    while (it.hasNext()) {
      updateBondingRequest3.networkTypes.add(((RadioAccessTechnology) it.next()).getNumber());
    }
    UpdateBondingRequest bondingRequest = (UpdateBondingRequest) newBuilder.build();
    MessageBuilder newBuilder2 = TunnelState.DEFAULT_INSTANCE.newBuilder();
    if (!newBuilder2.message.isMutable()) {
      newBuilder2.makeMutable();
    }
    TunnelState tunnelState = (TunnelState) newBuilder2.message;
    bondingRequest.getClass();
    tunnelState.rules = bondingRequest;
    // Presence bit 4 marks the rules field just set.
    tunnelState.bitField0 |= 4;
    TunnelState builtState = (TunnelState) newBuilder2.build();
    GcsLog.logWarning("Sending UpdateBondingRequest:\n%s", bondingRequest);
    // The built state, not the request alone, is what sendRequest exchanges.
    TrafficTags.withTag(21, new TaskSupplier(this, builtState, 1));
  }

  public UpdateBondingTask(ControlPlaneUpdateHandler controlPlaneUpdateHandler, TunnelStats tunnelStats, Network network2, Set set, InetSocketAddress inetSocketAddress, RadioAccessTechnology[] radioAccessTechnologyArr, VpnMessageHandler vpnMessageHandler) {
    this.owner = controlPlaneUpdateHandler;
    this.request = tunnelStats;
    this.network = network2;
    this.trustedCertificates = set;
    this.address = inetSocketAddress;
    this.networks = radioAccessTechnologyArr;
    this.handler = vpnMessageHandler;
  }
}

/*
 * Processes a batch of endpoint status reports. Each status is matched to a tracked network,
 * optionally logged under the flash controller's lock, and then applied to that network's state. A
 * successful registration (code 3) resets the consecutive-error count and may forward a VPN
 * request, register the endpoint or cancel a pending close. Other codes count errors on failed
 * networks, refresh IPv4 or IPv6 address preferences and schedule a retry. The error counter lives
 * across messages in this handler instance, and message 24 is posted after the batch unless
 * processing stopped early.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Message;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;
import java.util.Locale;

final class EndpointStatusUpdateHandler implements MessageHandler {
  /**
   * Counts error statuses on failed networks since the last code 3 status. It persists across
   * messages and is checked against a configured maximum.
   */
  private int consecutiveErrors;

  /**
   * Adds the network to the scheduler and records the registration before reading the scheduler's
   * causes, so the causes are read only after the network is added.
   */
  private static void registerEndpoint(ProbeSession session, Measurement activeNetwork) {
    session.scheduler.addNetwork(activeNetwork);
    FlashTransitions.recordRegistration(session, activeNetwork);
    FlashTransitions.applyCauses(session, session.scheduler.getCauses());
  }

  /**
   * While roaming, sends the endpoint-registered remedy. A pending captive remediation state is
   * sent once, and the captive flag is then cleared so later calls do not resend it.
   */
  private static final void handlePendingProbe(ProbeSession session) {
    if (session.isRoaming) {
      session.listener.sendRemedy(
          LoopbackProbeTrigger.PROBE_AFTER_ENDPOINT_REGISTERED);
    }
    if (session.isCaptive) {
      session.listener.sendRemediationState(session.severity);
      session.isCaptive = false;
    }
  }

  @Override
  public final void handleMessage(ProbeSession session, Message message) {
    // A missing or non-list payload is only traced. An empty list also returns here, and in both
    // cases message 24 is not posted.
    if (!(message.obj instanceof List)) {
      GcsLog.logTrace("No EndpointStatuses provided to ProcessEndpointStatus");
      return;
    }

    List<EndpointStatus> endpointStatuses = (List<EndpointStatus>) message.obj;
    if (endpointStatuses.isEmpty()) {
      return;
    }

    for (EndpointStatus status : endpointStatuses) {
      // A status without limits is matched using the default endpoint info.
      EndpointInfo endpoint = status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE;

      // Find the tracked network bound to this endpoint.
      Measurement activeNetwork = null;
      // Scans the tracked networks in order, and the first network that reports this endpoint
      // wins.
      for (int i = 0; i < session.scheduler.networks.size(); i++) {
        Measurement candidate = session.scheduler.networks.valueAt(i);
        if (candidate.hasEndpoint(endpoint)) {
          activeNetwork = candidate;
          break;
        }
      }

      // Statuses for unknown endpoints are skipped entirely, including the logging below.
      if (activeNetwork == null) {
        GcsLog.logDebug("No network found for Endpoint.");
        continue;
      }

      // Logging happens only when a flash provider exists; the status handling after this block
      // runs either way.
      FlashController flash = session.flashProvider;
      if (flash != null) {
        flash.lock.lock();
        try {
          // The mapped code selects the message. Code 3 logs a registration and code 6 logs a TCP
          // MSS detection error. Every other code, including 0, logs an error whose wording
          // depends on whether the network is re-registered, has failed or neither.
          boolean pushEndpointMetadata = ProtoEnum.mapCode(status.retryCount) != 0 && ProtoEnum.mapCode(status.retryCount) == 3;
          if (pushEndpointMetadata) {
            String statusLog = activeNetwork.isReregistered() ? "re-registered" : "registered";
            FlashController.LOGGER.logFormatted(
                "EndpointSt",
                "%s %s over %s (id %d)",
                NetworkHelper.radioTypeName(
                    RadioAccessTechnology.forNumber(
                            status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                    != null
                        ? RadioAccessTechnology.forNumber(
                                    status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                            : RadioAccessTechnology.UNKNOWN_RAT),
                statusLog,
                FlashController.formatEndpoint(status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE),
                (status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE).id);
          } else if (ProtoEnum.mapCode(status.retryCount) == 0
              || ProtoEnum.mapCode(status.retryCount) != 6) {
            if (activeNetwork.isReregistered()) {
              FlashController.LOGGER.logFormatted(
                  "EndpointSt",
                  "Error for registered endpoint: %s(%s) (id %d, code %s)",
                  NetworkHelper.radioTypeName(
                      RadioAccessTechnology.forNumber(
                              status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                      != null
                          ? RadioAccessTechnology.forNumber(
                                      status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                                  : RadioAccessTechnology.UNKNOWN_RAT),
                  FlashController.formatEndpoint(status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE),
                  (status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE).id,
                  FlashController.endpointStatusName(ProtoEnum.mapCode(status.retryCount) != 0 ? ProtoEnum.mapCode(status.retryCount) : 1));
            } else if (activeNetwork.hasFailed()) {
              FlashController.LOGGER.logFormatted(
                  "EndpointSt",
                  "%s failed to register over %s (id %d, code %s)",
                  NetworkHelper.radioTypeName(
                      RadioAccessTechnology.forNumber(
                              status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                      != null
                          ? RadioAccessTechnology.forNumber(
                                      status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                                  : RadioAccessTechnology.UNKNOWN_RAT),
                  FlashController.formatEndpoint(status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE),
                  (status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE).id,
                  FlashController.endpointStatusName(ProtoEnum.mapCode(status.retryCount) != 0 ? ProtoEnum.mapCode(status.retryCount) : 1));
            } else {
              FlashController.LOGGER.logFormatted(
                  "EndpointSt",
                  "Error for non-primary endpoint: %s(%s) (id %d, code %s)",
                  NetworkHelper.radioTypeName(
                      RadioAccessTechnology.forNumber(
                              status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                      != null
                          ? RadioAccessTechnology.forNumber(
                                      status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                                  : RadioAccessTechnology.UNKNOWN_RAT),
                  FlashController.formatEndpoint(status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE),
                  (status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE).id,
                  FlashController.endpointStatusName(ProtoEnum.mapCode(status.retryCount) != 0 ? ProtoEnum.mapCode(status.retryCount) : 1));
            }
          } else {
            FlashController.LOGGER.logFormatted(
                "EndpointSt",
                "Error during TCP MSS detection over endpoint: %s(%s) (id %d)",
                NetworkHelper.radioTypeName(
                    RadioAccessTechnology.forNumber(
                            status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                    != null
                        ? RadioAccessTechnology.forNumber(
                                    status.limits != null ? status.limits.rat : EndpointInfo.DEFAULT_INSTANCE.rat)
                                : RadioAccessTechnology.UNKNOWN_RAT),
                FlashController.formatEndpoint(status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE),
                (status.limits != null ? status.limits : EndpointInfo.DEFAULT_INSTANCE).id);
          }
        } finally {
          // The status dump is written inside its own try, so the lock is released even if that
          // logging throws.
          try {
            FlashController.LOGGER.logFormatted(
                "EndpointSt", "= [%s]\n", FlashController.formatStatus(status));
          } finally {
            flash.lock.unlock();
          }
        }
      }

      // A mapped code of 0 is treated as 1. For example, mapCode returning 0 gives statusCode 1,
      // while 5 stays 5.
      int statusCode = ProtoEnum.mapCode(status.retryCount) != 0 ? ProtoEnum.mapCode(status.retryCount) : 1;

      // Code 2 aborts the whole batch with an exception, so later statuses are not processed and
      // message 24 is not posted.
      if (statusCode == 2) {
        throw new IllegalStateException(
            String.format(
                Locale.US,
                "Received %s code from Flash for endpoint(rat=%d, id=%d, fd=%d)",
                GcsBridgeTroubleshooter.getLevelNumber(2),
                RadioAccessTechnology.forNumber(endpoint.rat) != null
                    ? RadioAccessTechnology.forNumber(endpoint.rat).getNumber()
                    : RadioAccessTechnology.UNKNOWN_RAT.getNumber(),
                endpoint.id,
                endpoint.fd));
      }

      // Code 6 clears the network's status and skips the address checks and retry scheduling
      // below.
      if (statusCode == 6) {
        activeNetwork.clearStatus();
        continue;
      }

      activeNetwork.setStatus(statusCode);

      // Code 3 resets the error streak and forwards a VPN request for the network only when that
      // request yields restrictions. It then takes one of three paths and always continues before
      // the retry scheduling below.
      if (statusCode == 3) {
        consecutiveErrors = 0;
        FlashTransitions.ensureInstance();
        VpnRequest request = FlashTransitions.newNetworkState(activeNetwork.network, null, null, null);
        if (!FlashTransitions.computeRestrictions(session, request).isEmpty()) {
          session.listener.forwardToDelegate(request);
        }

        // With batching enabled, message 4 is posted instead of registering the endpoint directly.
        if (NetworkHelper.isBatchingEnabled()) {
          session.listener.sendMessage(session.listener.obtainMessage(4));
          handlePendingProbe(session);
          PreferredConnectionHandler.cancelCloseIfRegistered(session, activeNetwork);
        } else if (activeNetwork.hasFailed()) {
          // For a failed network, debug mode posts message 4 while normal mode registers the
          // endpoint at once. Both then handle the pending probe and cancel a close.
          if (session.debugEnabled) {
            session.listener.sendMessage(session.listener.obtainMessage(4));
          } else {
            registerEndpoint(session, activeNetwork);
          }
          handlePendingProbe(session);
          PreferredConnectionHandler.cancelCloseIfRegistered(session, activeNetwork);
        } else if (!session.debugEnabled) {
          // Otherwise something happens only when the current and previous scheduler networks are
          // equal. In that case a retry is scheduled for the current network, the endpoint is
          // registered and then unregistered, and the event is logged.
          Measurement mainNetwork = session.scheduler.getCurrent();
          if (mainNetwork != null && session.scheduler.getCurrent().equals(session.scheduler.getPrevious())) {
            session.listener.scheduleRetry(mainNetwork);
            registerEndpoint(session, activeNetwork);
            activeNetwork.unregister();
            InMemoryLogs.logWithTag("ProcessEndpointStatus", "BUG: Unexpected registration for network(%s): %s", NetworkHelper.radioTypeName(activeNetwork.radioType), activeNetwork.network);
          }
        }
        continue;
      }

      // Only failed networks count toward the streak.
      if (activeNetwork.hasFailed()) {
        consecutiveErrors++;
        int maxConsecutive = ((Integer) ConnectivityFlags.maxConsecutiveEndpointErrors.get()).intValue();
        // A maximum of 0 disables the limit. With a maximum of 3, the fourth consecutive error
        // sends a tunnel failure and returns, which skips the rest of the batch and message 24.
        if (maxConsecutive != 0 && consecutiveErrors > maxConsecutive) {
          session.listener.sendTunnelFailure(DisconnectReason.TOO_MANY_CONSECUTIVE_ENDPOINT_ERRORS);
          return;
        }
      }


      Context context = session.service;
      // Address family 2 looks in the link properties for an IPv4 address and family 1 checks for
      // usable IPv6. Other families leave the preferences unchanged.
      switch (activeNetwork.getAddressFamily()) {
        case 2:
          NetworkUtils.getInstance();
          Network network = activeNetwork.network;
          ConnectivityManager connectivityManager =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          LinkProperties lp = connectivityManager.getLinkProperties(network);
          if (lp != null) {
            // The first non-link-local IPv4 address is enough: preference 1 is applied and the
            // scan stops.
            for (LinkAddress linkAddress : lp.getLinkAddresses()) {
              InetAddress addr = linkAddress.getAddress();
              if (addr instanceof Inet4Address && !addr.isLinkLocalAddress()) {
                GcsLog.logDebug("Network %s supports IPv4: %s", network, addr);
                if (activeNetwork.updateAddrPrefs(1)) {
                  InMemoryLogs.logWithTag("ProcessEndpointStatus", "Updated addrPrefs for %s(%s) to %s", NetworkHelper.radioTypeName(activeNetwork.radioType), activeNetwork.network, "ANY_v4");
                }
                break;
              }
            }
          } else {
            GcsLog.logDebug("No link properties available for Network %s", network);
          }
          break;
        case 1:
          Network network2 = activeNetwork.network;
          NetworkUtils.getInstance();
          if (NetworkUtils.hasUsableIpv6(context, network2)) {
            // Preference 2 is applied only when the network has usable IPv6, and the update is
            // logged only when updateAddrPrefs returns true.
            if (activeNetwork.updateAddrPrefs(2)) {
              InMemoryLogs.logWithTag("ProcessEndpointStatus", "Updated addrPrefs for %s(%s) to %s", NetworkHelper.radioTypeName(activeNetwork.radioType), activeNetwork.network, NetworkUtils.ipFamilyName(2));
            }
          }
          break;
        default:
      }

      // Every status other than codes 2, 3 and 6 reaches this line, unless the error limit ended
      // the batch, and schedules a retry for its network.
      session.listener.scheduleRetry(activeNetwork);

      switch (statusCode) {
        case 5:
          // Code 5 marks the network timed out once its consecutive timeouts reach the configured
          // limit; with a limit of 3, this triggers on the third.
          if (activeNetwork.consecutiveTimeouts >= ((Integer) TunnelFlags.failOpenMaxEndpointTimeouts.get()).intValue()) {
            InMemoryLogs.logWithTag("ProcessEndpointStatus", "Endpoint registration/ping timed out for network(%s)", activeNetwork.network);
            activeNetwork.markTimedOut();
          }
          break;
        case 4:
          // Code 4 only logs, and only when bit 2 of the status mode is set.
          if ((status.mode & 2) != 0) {
            InMemoryLogs.logWithTag("ProcessEndpointStatus", "Unexpected ENDPOINT_FAILURE on network %s, check FlashStatus", activeNetwork.network);
          }
          break;
        default:
      }
    }

    // Posted once per batch, after every status has been handled.
    session.listener.sendEmptyMessage(24);
  }

  @Override
  public final String describe() {
    return "ENDPOINT_STATUS_UPDATE";
  }
}

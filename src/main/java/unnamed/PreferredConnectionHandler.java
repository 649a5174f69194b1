/*
 * Serves two message roles picked by type: 0 reacts to a changed platform toggle, and any other
 * value decides whether to fail open onto a network. The toggle role reads the current Wi-Fi,
 * mobile data or airplane setting and rechecks Wi-Fi with backoff when two readings disagree. It
 * can also log the toggle state, and it fails the tunnel when airplane mode turns on. The
 * fail-open role checks the target Measurement and schedules an underlying-network check on the
 * session timer, retrying once on pool rejection before failing the tunnel. The static helpers
 * cancel pending close messages (code 3) keyed by a DisconnectReason.
 */
package unnamed;

import android.net.Network;
import android.os.Message;
import android.provider.Settings;

import j$.util.Optional;

/** Handles {@code PLATFORM_TOGGLE_CHANGED} and {@code MAYBE_FAIL_OPEN} actions */
final class PreferredConnectionHandler implements MessageHandler {

  /**
   * 0 selects the toggle role and any other value selects the fail-open role, for both
   * handleMessage and describe.
   */
  private final int type;

  /** Number of consecutive retries of the current operation. */
  private int retries;

  /**
   * Maps the radio type ordinal to a fail-open reason: 1 gives FAIL_OPEN_WIFI, 2 gives
   * FAIL_OPEN_CELL, and anything else is logged and treated as Wi-Fi.
   */
  public static DisconnectReason failOpenReason(Measurement network) {
    switch (network.radioType.ordinal()) {
      case 1:
        return DisconnectReason.FAIL_OPEN_WIFI;
      case 2:
        return DisconnectReason.FAIL_OPEN_CELL;
      default:
        GcsLog.logTrace("Network with unknown RAT: %s", network);
    }

    return DisconnectReason.FAIL_OPEN_WIFI;
  }

  /**
   * Cancels the scheduled fail-open close for the given network, if one is pending.
   *
   * @param session the Bonding session context.
   * @param state the state of the network.
   */
  static void cancelCloseIfRegistered(ProbeSession session, Measurement state) {
    // The pending close is found by reason only, so this cancels any close queued with this radio
    // type's fail-open reason, not only one for this network.
    if (cancelScheduledClose(session, failOpenReason(state))) {
      InMemoryLogs.logWithTag("PreferConn",
          "Network(%s) registered; cancel close", state.network);
    }
  }

  /**
   * Tries to cancel a scheduled closing event, represented by its message reason sent to {@link BondingSession#listener}.
   */
  public static boolean cancelScheduledClose(ProbeSession session, DisconnectReason reason) {
    session.listener.assertOnHandlerThread();
    // Matching uses message code 3 and the reason object; removeMessages drops every such pending
    // message, and the return value tells whether any existed.
    if (session.listener.hasMessages(3, reason)) {
      session.listener.removeMessages(3, reason);
      return true;
    }
    return false;
  }

  public PreferredConnectionHandler(int type) {
    this.type = type;
    this.retries = 0;
  }

  /**
   * Leaves retries at its default of 0, the same starting point as the other constructor.
   */
  public PreferredConnectionHandler(int type, byte[] marker) {
    this.type = type;
  }

  private void checkWifiToggleState(ProbeSession session, boolean isWifiEnabledFromEvent) {
    try {
      // Values 1 and 2 both count as enabled; a missing setting is only logged and leaves retries
      // unchanged.
      int setting = Settings.Global.getInt(session.service.getContentResolver(), "wifi_on");
      boolean isWifiEnabledFromDatabase = (setting == 1 || setting == 2);

      if (isWifiEnabledFromDatabase != isWifiEnabledFromEvent) {
        // The backoff doubles with each consecutive mismatch: Math.scalb(10, retries) is 10 ×
        // 2^retries ms, so 10, 20, 40 and 80 ms for retries 0 to 3.
        long msToWait = (long) Math.scalb(10.0F, retries);
        VpnMessageHandler tunnel = session.listener;
        // Re-posts code 20 with WIFI_TOGGLE, the code the setting observers use for toggle
        // changes; retries resets only once the two readings agree.
        tunnel.sendMessageDelayed(
                tunnel.obtainMessage(20, ToggleType.WIFI_TOGGLE), msToWait);
        retries++;
        GcsLog.logVerbose("WifiToggle out of sync, rechecking after %dms delay", msToWait);
        ClearcutTracker.getInstance(session.service).incrementCounter("WIFI_TOGGLE_OUT_OF_SYNC");
      } else {
        retries = 0;
      }
    } catch (Settings.SettingNotFoundException e) {
      GcsLog.logErrorWithThrowable(e, "Couldn't read WIFI_ON");
    }
  }

    @Override
    public final void handleMessage(ProbeSession session, Message message) {
        switch (this.type) {
            case 0:
                ToggleType toggleType = (ToggleType) message.obj;
                boolean enabled;
                int state;
                // Ordinal 1 is handled as Wi-Fi and cross-checked against the stored setting, 2 as
                // mobile data and 3 as airplane mode; an unknown type is logged and treated as
                // disabled.
                switch (toggleType.ordinal()) {
                    case 1:
                        enabled = NetworkTypeUtil.isWifiEnabled2(session.service);
                        checkWifiToggleState(session, enabled);
                        break;
                    case 2:
                        enabled = NetworkTypeUtil.isMobileDataEnabled(session.service);
                        break;
                    case 3:
                        enabled = NetworkTypeUtil.isAirplaneModeOn(session.service);
                        break;
                    default:
                        GcsLog.logTrace("Unknown toggle type: %s", toggleType);
                        enabled = false;
                        break;
                }
                // 3 for enabled and 4 for disabled feed both the reported toggle value and the
                // airplane-mode check below.
                if (enabled) {
                    state = 3;
                } else {
                    state = 4;
                }

                AndroidContextWrapper service = session.service;
                int sequence = session.sequence;
                reportToggle:
                if (((Boolean) ConnectivityFlags.shouldReportSystemToggleState.get()).booleanValue()) {
                    MessageBuilder builder = ThresholdConfig.DEFAULT_INSTANCE.createBuilder();
                    switch (toggleType.ordinal()) {
                        case 1:
                            if (!builder.instance.isMutable()) builder.copyOnWrite();
                            ThresholdConfig config = (ThresholdConfig) builder.instance;
                            config.highWatermark = EnumMapper.getTypeNumber(state);
                            config.presenceBits |= 4;
                            break;
                        case 2:
                            if (!builder.instance.isMutable()) builder.copyOnWrite();
                            config = (ThresholdConfig) builder.instance;
                            config.criticalLevel = EnumMapper.getTypeNumber(state);
                            config.presenceBits |= 8;
                            break;
                        case 3:
                            if (!builder.instance.isMutable()) builder.copyOnWrite();
                            config = (ThresholdConfig) builder.instance;
                            config.hysteresis = EnumMapper.getTypeNumber(state);
                            config.presenceBits |= 16;
                            break;
                        default:
                            // Unknown toggle types are not reported.
                            break reportToggle;
                    }
                    // Wraps the toggle config in a CellularState with presence bit 4096 and a
                    // fresh sequence-number state at bit 524288, then logs it against the
                    // session's sequence number.
                    MessageBuilder stateBuilder = CellularState.DEFAULT_INSTANCE.createBuilder();
                    if (!stateBuilder.instance.isMutable()) stateBuilder.copyOnWrite();
                    CellularState stateState = (CellularState) stateBuilder.instance;
                    ThresholdConfig toggles
                            = (ThresholdConfig) builder.build();
                    stateState.toggleStates = toggles;
                    stateState.presentFields |= 4096;
                    Preference iteratedRecords
                            = GcsPrefs.gcsAccount;
                    LatencyStats sendCount
                            = StateSeqNums.nextSeqNumState(7);
                    if (!stateBuilder.instance.isMutable()) stateBuilder.copyOnWrite();
                    CellularState state1
                            = (CellularState) stateBuilder.instance;
                    state1.seqNumState = sendCount;
                    state1.presentFields |= 524288;
                    Optional<Integer> recordId = Optional.of(sequence);
                    BridgeSetupTask.logExtensionForRequest(service, recordId, stateBuilder);
                }

                int logLevel = session.maxQueueSize;
                // Only turning airplane mode on fails the tunnel; turning it off, or a change to
                // any other toggle, ends here with no action.
                if (toggleType == ToggleType.AIRPLANE_MODE && state == 3) {
                    session.listener.sendTunnelFailure(DisconnectReason.AIRPLANE_MODE);
                }
                return;
            default:
                // The fail-open checks run in order. A null target ends the message, and an
                // avoided network fails the tunnel with NO_ROUTE_TO_INTERNET instead of failing
                // open. A network that is no longer the platform default, or is already
                // registered, is skipped.
                Measurement targetNetwork = (Measurement) message.obj;
                if (targetNetwork == null) {
                    GcsLog.logTrace("target network is a required argument to MAYBE_FAIL_OPEN action");
                    return;
                }

                // Close the tunnel instead of failing open when the network has to be avoided.
                FlashTransitions.ensureInstance();
                boolean shouldBypass = FlashTransitions.shouldAvoid(session.listener, targetNetwork);
                Network targetNetworkHandle = targetNetwork.network;
                if (shouldBypass) {
                    InMemoryLogs.logWithTag(
                            "PreferConn",
                            "Skip fail open, avoiding net=%s(%s) instead",
                            targetNetworkHandle,
                            targetNetwork.networkType.name());
                    session.listener.sendFailure(DisconnectReason.NO_ROUTE_TO_INTERNET);
                    return;
                }

                if (!targetNetwork.isPlatformDefault()) {
                    InMemoryLogs.logWithTag(
                            "PreferConn",
                            "Network(%s) no longer platform default; skipping",
                            targetNetworkHandle);
                    return;
                }

                // Skip when the network has already been registered.
                if (targetNetwork.isRegistered()) {
                    InMemoryLogs.logWithTag(
                            "PreferConn",
                            "Network(%s) is registered, skipping",
                            targetNetworkHandle);
                    return;
                }

                HostnameResolver hostnameResolver = HostnameResolver.getInstance(session.getContext());
                DelayedTask delayedTask
                        = new DelayedTask(targetNetworkHandle, session.listener, hostnameResolver, 0);
                // The task name is PreferConn plus the network's string form, so each network gets
                // its own name on the timer.
                String taskName = "PreferConn".concat(String.valueOf(String.valueOf(targetNetworkHandle)));

                try {
                    // The check runs on the timer with the max runtime from flags and a timeout
                    // callback for this network; a successful schedule resets the retry count.
                    session.timer.schedule(
                            taskName,
                            delayedTask,
                            (Integer) FeatureFlags.failOpenUnderlyingNetworkCheckMaxRuntimeMillis.get(),
                            new NetworkCheckTimeoutCallback(targetNetworkHandle));
                    retries = 0;
                } catch (TaskPoolException e) {
                    GcsLog.logWarningWithThrowable(e, "Failed to schedule underlying network connectivity check");
                    // Rejections count consecutively: the first re-posts the same message code and
                    // target after the flag interval, and a second in a row fails the tunnel with
                    // THREAD_POOL_REJECTING_TASKS.
                    retries++;
                    if (retries >= 2) {
                        session.listener.sendTunnelFailure(DisconnectReason.THREAD_POOL_REJECTING_TASKS);
                    } else {
                        Message retryMessage = session.listener.obtainMessage(message.what, targetNetwork);
                        session.listener.sendMessageDelayed(
                                retryMessage, ((Integer) ConnectivityFlags.retryCheckUnderlyingNetworksIntervalMs.get()).intValue());
                    }
                }
        }
    }

    @Override
    public final String describe() {
        // Labels follow type: 0 is PLATFORM_TOGGLE_CHANGED and every other value is
        // MAYBE_FAIL_OPEN.
        switch (this.type) {
            case 0:
                return "PLATFORM_TOGGLE_CHANGED";
            default:
                return "MAYBE_FAIL_OPEN";
        }
    }
}

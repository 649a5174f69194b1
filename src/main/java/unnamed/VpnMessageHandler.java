/*
 * Serializes VPN session work on one looper thread. Send helpers post messages whose numeric what
 * codes index a 37-slot MessageHandler table, and handleMessage calls the slot's handler with the
 * shared ProbeSession. The constructor builds that session with default collaborators bound to the
 * service context and this handler. The accepting flag and the session's cancelled flag gate two
 * points: enqueueing in sendMessageAtTime and dispatch in handleMessage. quit clears accepting and
 * quits the looper. handleRemedy turns loopback-probe remedies into retries until a retry limit,
 * then posts a tunnel failure. dumpState writes session state, flags-dependent diagnostics,
 * traceroute output and data-plane metrics to a writer.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.PrintWriterPrinter;

import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

import j$.time.Instant;
import j$.time.LocalDateTime;
import j$.time.ZoneId;
import j$.util.Optional;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VpnMessageHandler extends Handler {

  /**
   * Starts true and is cleared only by quit. Once it is false, sendMessageAtTime refuses all new
   * messages, and handleMessage drops queued ones except what 3.
   */
  private final AtomicBoolean accepting = new AtomicBoolean(true);

  /* Logs a message event; frequent message types stay at the lower level. */
  private static void logMessage(int what, String format, String arg) {
    // For example, with the flag on, what 22 logs at info. What 24 and what 15 log at debug
    // whatever the flag says.
    if (ConnectivityFlags.verboseMessageLogs.get() && what != 24 && what != 15) {
      GcsLog.logInfo(format, arg);
      return;
    }
    GcsLog.logDebug(format, arg);
  }

  /**
   * The one session object passed to every table handler. It is built once, in the constructor.
   */
  public final ProbeSession state;

  /**
   * Indexed by Message.what. handleMessage calls describe on handlers[what] for every in-range
   * what, so any what that is posted needs a non-null slot.
   */
  public final MessageHandler[] handlers;

  public VpnMessageHandler(AndroidContextWrapper vpn, Looper looper) {
    super(looper);
        // Records the elapsed-realtime clock at construction in a shared reference.
        ConnectivityState.stateRef.set(SystemClock.elapsedRealtime());
        ProbeSessionBuilder builder = new ProbeSessionBuilder();
        builder.handler = this;
        builder.service = vpn;
        // Each collaborator the builder leaves null gets a default built from the service context
        // and this handler.
        if (builder.config == null) {
            builder.config = new BondingConfig((Context)builder.service, (VpnMessageHandler)builder.handler);
        }
        if (builder.taskPool == null) {
            builder.taskPool = new TaskPool((Context)builder.service, (Handler)builder.handler);
        }
        if (builder.logger == null) {
            builder.logger = new SessionReports();
        }
        if (builder.signals == null) {
            builder.signals = new DataPlaneSignals();
        }
        if (builder.networkRegistry == null) {
            builder.networkRegistry = new ConditionEnv((Context)builder.service, this);
        }
        this.state = new ProbeSession(builder);
        this.handlers = new MessageHandler[37];
  }

  /* Shuts down the handler. */
  public final void quit(Optional onTaskRefused) {
    // Clearing accepting before quitSafely means messages already due still reach handleMessage,
    // which then processes only what 3. quitSafely discards delayed messages not yet due.
    onTaskRefused.ifPresent(new DispatchingConsumer(this, 8));
    accepting.set(false);
    getLooper().quitSafely();
  }

  /* Handles the remedy for the tunnel failure. */
  void handleRemedy(int remedy, LoopbackProbeTrigger trigger) {
    // This method changes session counters and flags, so it must run on the handler thread.
    assertOnHandlerThread();

    // We are still under retry thresholds - attempt retry based on the remedy.
    if (state.retries < ConnectivityFlags.maxLoopbackProbeRetries.get()) {
      // Case labels are the remedy numbers shifted down by two.
      switch (remedy - 2) {
        case 3:
        case 11:
          state.retries++;
          sendRemedy(trigger);
          return;
        case 12:
          state.retries++;
          sendRemedyDelayed(trigger, TunnelFlags.remedyRetryDelayMs.get());
          return;
        case 13:
          state.isMetered = true;
          return;
        case 14:
          state.retries++;
            return;
        default:
          state.retries++;
          GcsLog.logError("retryProbeOrCloseTunnel, unexpected remedy='%s'", NetworkProbeUtil.retryActionName(remedy));
          return;
      }
    }// We have exhausted retry attempts - stop the tunnel and ask the client to re-start.
    else {
      GcsLog.logError("Tunnel broken, restarting");
      // Once retries reach the limit, each further remedy posts what 3 with LOOPBACK_PROBE_FAILED.
      sendTunnelFailure(DisconnectReason.LOOPBACK_PROBE_FAILED);
    }
  }

  /* Sends a command to this message handler. */
  public void sendCommand(Remedy command) {
    obtainMessage(0, command).sendToTarget();
  }

  final void sendFailure(DisconnectReason reason) {
    sendMessage(obtainMessage(1, reason));
  }

  final void removeTask(DiagnosticTrigger params) {
    // Removes only pending what 36 messages whose obj is this same trigger object.
    removeMessages(36, params);
  }

  /* Throws an exception if this method is called from the handler thread or the main thread. */
  public final void assertNotOnMainThread() {
    Looper looper = getLooper();
    // With no looper, thread stays null and the first check cannot match, so only the main-thread
    // check applies.
    Thread thread = null;
    if (looper != null) {
      thread = looper.getThread();
    }
    if (Thread.currentThread() == thread) {
      throw new IllegalStateException("Running on the message handler thread");
    }
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      throw new IllegalStateException("Running on the main handler thread");
    }
  }

  /* Throws an exception if this method is not called from the handler thread. */
  public final void assertOnHandlerThread() {
    Looper looper = getLooper();
    // A missing looper counts as not being on the handler thread.
    if (looper == null || looper.getThread() != Thread.currentThread()) {
      throw new IllegalStateException("Not running on the message handler thread");
    }
  }

  /* Schedules a delayed update for the measured network with exponential backoff, unless one is
   * already pending.
   */
  public final void scheduleRetry(Measurement measurement) {
    // At most one pending update per network object. A second call while one is queued neither
    // reschedules it nor bumps retryCount.
    if (hasMessages(2, measurement.network)) {
      return;
    }
    // The delay is 50 * 2^min(10, retryCount), and retryCount is post-incremented. Counts 0, 3 and
    // 10 give 50, 400 and 51200 ms, and larger counts stay at 51200 ms.
    sendMessageDelayed(
        obtainMessage(2, measurement.network),
        (int) Math.scalb(50f, Math.min(10, measurement.retryCount++)));
  }

  public final void sendTunnelFailure(DisconnectReason reason) {
    sendMessage(obtainMessage(3, reason));
  }

  final void sendTunnelFailureDelayed(DisconnectReason reason, int delay) {
    sendMessageDelayed(obtainMessage(3, reason), delay);
  }

  @Override
  public final void handleMessage(Message message) {
    // A what outside the table is logged and ignored.
    if (message.what < 0 || message.what >= handlers.length) {
      GcsLog.logTrace("Unable to handle the message: %s", message.what);
      return;
    }

    final MessageHandler handler = handlers[message.what];
    // describe is called before the drop check, so an empty slot for an in-range what throws even
    // for a message that would be dropped.
    final String desc = handler.describe();

    // Drop messages once stopping or no longer accepting; failure messages (3) still get through
    // while the session is not stopping.
    if (state.cancelled.get() || (!accepting.get() && message.what != 3)) {
      logMessage(message.what, "Dropping queued message '%s'", desc);
      return;
    }
    logMessage(message.what, "Handling message %s", desc);

    // Each recent-task entry reads "millis:what", plus "(arg1, arg2)" when either arg is nonzero,
    // for example "12345:9(4, 0)".
    if (GcsLog.isLoggable()) {
      final Queue<String> queue = state.pendingTasks;
      StringBuilder request = new StringBuilder();
      request.append(String.format(Locale.US, "%d:%d", System.currentTimeMillis(), message.what));
      if (message.arg1 != 0 || message.arg2 != 0) {
        request.append(String.format(Locale.US, "(%d, %d)", message.arg1, message.arg2));
      }
      // The oldest entry is polled before adding, which holds the queue at 10 entries along this
      // path.
      if (queue.size() >= 10) {
        queue.poll();
      }
      queue.add(request.toString());
    }

    // Counts dispatched messages and is bumped before the handler runs, so the handler sees the
    // new value.
    ++state.sequence;
    handler.handleMessage(state, message);
  }

  /* Writes the handler state and metrics to the given writer. */
  public final void dumpState(PrintWriter writer) {
    // Flags are refreshed first so the flag checks below read current values.
    Flags.refresh();

    final LocalDateTime dateTime =
        Instant.now().atZone(ZoneId.systemDefault()).toLocalDateTime(); // convert to local time
    writer.format("Beginning of VPN dump: %s\n", dateTime);

    // Probe session state
    writer.format("MessageHandler(%x)\n", System.identityHashCode(this));
    writer.format("Server Address: %s\n", state.pingHost);
    writer.format("Bonding Spec ID: %s\n", GcsPrefs.bondingSpecId.getId());
    writer.format("Boot ID: %s\n", GcsPrefs.getBootId());

    // When this flag is true, the general state, network list, diagnostics and in-memory logs are
    // left out of the dump.
    final boolean alwaysOn = ConnectivityFlags.skipDetailedDump.get();
    if (!alwaysOn) {
      DumpUtil.dumpGeneralState(writer);
      if (BuildInfo2.isLegacyBuild()) {
        DumpUtil.dumpSunspotState(state.service, writer);
      }
      NetworkUtils.dumpNetworks(state.service, writer);
    }

    // Handler.dump writes the looper's message queue under the "\tMH" prefix.
    dump(new PrintWriterPrinter(writer), "\tMH");

    writer.format("\tStopping: %s\n", state.cancelled.get());
    writer.format("\tStateful networks: %s\n", state.scheduler.getStatefulNetworks());
    writer.format("\tST: [%s]\n", TextUtils.join(", ", state.pendingTasks.toArray()));
    if (!alwaysOn) {
      ProbeSession session = state;
      // The dump itself starts a diagnostics run on the session timer, using the
      // diagnosticsWindowMs flag value.
      NetworkDiagnostics.INSTANCE.runDiagnostics(
          session.getContext(), session.timer, ConnectivityFlags.diagnosticsWindowMs.get());
      // Recent entries from in memory logger.
      InMemoryLogs.dump(writer);
    }

    if (state.probeConfig != null) {
      final InMemoryLogger settings = state.probeConfig.settings;
      settings.dump(writer);
    }

    if (state.flashProvider != null) {
      if (ConnectivityFlags.dumpTraceroute.get()) {
        final FlashController flashProvider = state.flashProvider;
        final AndroidContextWrapper service = state.service;
        BuildInfo2.ensureInitialized();
        Network network = BuildInfo2.getActiveNetwork2(service);
        if (network != null) {
          final String host = flashProvider.host;
          if (host != null) {
            FlashController.traceLog.logf("FlashController", "--- Begin traceroute to %s ---", host);
            // A failed traceroute skips the closing log line.
            traceroute: {
              try {
                NetworkHelper.ensureInitialized();
                try (DatagramSocket socket = NetworkHelper.createSocket(network)) {
                  ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromDatagramSocket(socket);
                  ParcelFileDescriptor detachable =
                      !BuildInfo2.canDetachSocketFd() ? descriptor.dup() : descriptor;
                  String[] lines =
                      flashProvider.flash.performTracerouteNative(
                          detachable.detachFd(), flashProvider.host.getBytes());
                  if (lines == null) {
                    FlashController.traceLog.log("FlashController", "Error performing Traceroute test.");
                    // Only this break skips the end marker. An IOException is caught and still
                    // falls through to the end line.
                    break traceroute;
                  }
                  for (String line : lines) {
                    FlashController.traceLog.log("FlashController", line);
                  }
                }
              } catch (IOException e) {
                FlashController.traceLog.log("FlashController", "Error creating socket for Traceroute test.");
              }
              FlashController.traceLog.log("FlashController", "--- End traceroute logs ---");
            }
          }
        }
      }

      final FlashController flashProvider = state.flashProvider;
      FlashController.traceLog.dump(writer);

      // Flash metrics.
      try {
        writer.println("------------------------ Begin Flash metrics ------------------------");
        // If getMetrics throws FlashException, the exception text is printed in place of the rest
        // of the metrics, including the end line.
        final Envelope envelope = flashProvider.getMetrics();
        Report report = envelope.report;
        // An unset report is replaced by the default instance, so the Tun section prints with
        // default values.
        if (report == null) {
          report = Report.DEFAULT_INSTANCE;
        }
        if (report != null) {
          writer.append("   ").print("--------------- Begin Tun metrics ---------------\n");
          writer.append("      ").printf("TunFd: %d\n", report.tunFd);
          ByteCounters counters = report.tunCounters;
          if (counters == null) {
            counters = ByteCounters.DEFAULT_INSTANCE;
          }
          FlashController.dumpCommonMetrics("TUN", counters, writer);
          writer.append("      ")
              .printf("ActiveFlows: tcp=%d, udp=%d\n", report.activeTcp, report.activeUdp);
          writer.append("      ")
              .printf("TotalFlows: tcp=%d, udp=%d\n", report.totalTcp, report.totalUdp);
          // Presence bits for the uplink, downlink and handoff metrics.
          if ((report.flags & 0x100) != 0) {
            LatencyStats2 uplink = report.uplink;
            if (uplink == null) {
              uplink = LatencyStats2.DEFAULT_INSTANCE;
            }
            FlashController.dumpIpMetrics("Uplink", uplink, writer);
          }
          if ((report.flags & 0x200) != 0) {
            LatencyStats2 downlink = report.downlink;
            if (downlink == null) {
              downlink = LatencyStats2.DEFAULT_INSTANCE;
            }
            FlashController.dumpIpMetrics("Downlink", downlink, writer);
          }
          if ((report.flags & 0x400) != 0) {
            Throughput handoff = report.handoff;
            if (handoff == null) {
              handoff = Throughput.DEFAULT_INSTANCE;
            }
            writer.append("      ").print("--------- Begin handoff metrics ---------\n");
            writer.append("            ")
                .printf(
                    "FreeToMetered(TCP): bytes=%d, flows=%d\n",
                    handoff.bytesIn,
                    handoff.bytesOut);
            writer.append("            ")
                .printf(
                    "FreeToMetered(UDP): bytes=%d, flows=%d\n",
                    handoff.packetsIn,
                    handoff.packetsOut);
            writer.append("            ")
                .printf(
                    "MeteredToFree(TCP): bytes=%d, flows=%d\n",
                    handoff.peakRate,
                    handoff.avgRate);
            writer.append("            ")
                .printf(
                    "MeteredToFree(UDP): bytes=%d, flows=%d\n",
                    handoff.minRate,
                    handoff.maxRate);
            writer.append("      ").print("--------- End handoff metrics ---------\n");
            writer.flush();
          }
          writer.append("      ").printf("Uplink MTU: %d\n", report.uplinkMtu);
          writer.append("   ").print("--------------- End Tun metrics ---------------\n");
          writer.flush();
        }

        // Inside this loop, state is the SyncRecord and hides the session field of the same name.
        for (SyncRecord state : (List<SyncRecord>) envelope.entries) {
          LogEntry endpoint = state.logEntry;
          if (endpoint == null) {
            endpoint = LogEntry.DEFAULT_INSTANCE;
          }

          // A radio number with no known enum value is shown as UNKNOWN_RAT.
          RadioAccessTechnology rat = RadioAccessTechnology.fromNumber(endpoint.radioType);
          if (rat == null) {
            rat = RadioAccessTechnology.UNKNOWN_RAT;
          }
          String name = NetworkHelper.radioTypeName(rat).toUpperCase(Locale.US);
          writer.append("   ")
              .printf(
                  "--- Begin Endpoint metrics for %s endpoint (id=%d, fd=%d, protocol=%s) ---\n",
                  name, endpoint.id, endpoint.fd, FlashController.ipVersionName(endpoint));
          ByteCounters counter = state.counters;
          if (counter == null) {
            counter = ByteCounters.DEFAULT_INSTANCE;
          }
          FlashController.dumpCommonMetrics(name, counter, writer);
          counter = state.signalingCounters;
          if (counter == null) {
            counter = ByteCounters.DEFAULT_INSTANCE;
          }
          FlashController.dumpCommonMetrics(
              "(" + name + ")SignalingMetrics", counter, writer);
          writer.append("      ")
              .printf(
                  "UplinkMtu=%d, KernelMtu=%d, LinkPropertyMtu=%d, UplinkMssMtu=%d,"
                      + " DownlinkMssMtu=%d\n",
                  state.uplinkMtu,
                  state.kernelMtu,
                  state.linkPropertyMtu,
                  state.uplinkMssMtu,
                  state.downlinkMssMtu);
          writer.append("   ").printf("--------- End %s Endpoint metrics ---------\n", name);
          writer.flush();
        }
        writer.println("------------------------ End Flash metrics ------------------------");
      } catch (FlashException e) {
        writer.println(e);
      }
      writer.flush();
    }

    // The timer and config store are dumped only when the session has them.
    if (state.timer != null) {
      state.timer.dump(writer);
    }
    if (state.configStore != null) {
      state.configStore.dump(writer);
    }
    writer.flush();
  }

  final void sendNetworkDelayed(Network network, int ms) {
    sendMessageDelayed(obtainMessage(33, network), ms);
  }

  final void sendNetworkTimeout(Network network, long delay) {
    sendMessageDelayed(obtainMessage(8, network), delay);
  }

  final void sendNetworkFailure(Network network, DisconnectReason reason) {
    final Message message = obtainMessage(9, network);
    // Message carries one obj, so the reason travels as its number in arg1, and the receiver maps
    // it back.
    message.arg1 = reason.getNumber();
    message.sendToTarget();
  }

  final void sendNetworkCapabilities(Network network, NetworkCapabilities cap) {
    // Network and capabilities are paired into one object because a Message has only one obj slot.
    final Object o = new ValuePair(network, cap);
    obtainMessage(15, o).sendToTarget();
  }

  public final void sendNetworkType(Network network, RadioAccessTechnology type) {
    final Message message = obtainMessage(14, network);
    message.arg1 = type.getNumber();
    message.sendToTarget();
  }

  public final void sendNetworkTypeChanged(Network network, RadioAccessTechnology type) {
    final Message message = obtainMessage(17, network);
    message.arg1 = type.getNumber();
    message.sendToTarget();
  }

  public final void sendIpcRequest(IpcMessage message) {
    obtainMessage(22, message).sendToTarget();
  }

  public final void sendReset() {
    obtainMessage(24).sendToTarget();
  }

  public final void sendRemedy(LoopbackProbeTrigger task) {
    obtainMessage(21, task).sendToTarget();
  }

  final void sendRemedyDelayed(LoopbackProbeTrigger task, int message) {
    sendMessageDelayed(obtainMessage(21, task), message);
  }

  /* Drops new messages once stopping or no longer accepting. */
  @Override
  public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
    // sendMessage, sendMessageDelayed, sendEmptyMessage and sendToTarget all pass through this
    // method, so the gate covers every send helper here. Unlike handleMessage, it also refuses
    // what 3 once accepting is false.
    if (state.cancelled.get() || !accepting.get()) {
      // The bounds check lets a what outside the table still be logged, as its number.
      GcsLog.logVerbose("Dropping new message='%s'", msg.what >= 0 && msg.what < handlers.length ? handlers[msg.what].describe() : String.valueOf(msg.what));
          return false;
    }
    return super.sendMessageAtTime(msg, uptimeMillis);
  }

  final void sendStatefulNetworks(List<Network> list) {
    sendMessage(obtainMessage(6, list));
  }

  public final void sendShutdown() {
    sendEmptyMessage(35);
  }

  final void forwardToDelegate(VpnRequest data) {
    // The tun device is closed before the listener is told anything. Both listener messages are
    // immediate, so it handles 24 before 23.
    assertOnHandlerThread();
    state.probeConfig.tunDevice.close();
    state.listener.sendEmptyMessage(24);
    final Message message = state.listener.obtainMessage(23, data);
    state.listener.sendMessage(message);
  }

  public final void sendFlashPing() {
    sendEmptyMessage(24);
  }

  final void scheduleTask(long delayMillis, DiagnosticTrigger trigger) {
    // Removing first leaves at most one pending what 36 per trigger. A new call restarts the
    // delay.
    removeMessages(36, trigger);
    sendMessageDelayed(
        obtainMessage(36, trigger), delayMillis);
  }

  public final void sendRemediationState(Severity state) {
    sendRemediationStateDelayed(state, 0L);
  }

  public final void sendRemediationStateDelayed(Severity severity, long delay) {
    final Message message = obtainMessage(7);
    // Severity travels as its number in arg1. sendRemediationState posts the same message with
    // zero delay.
    message.arg1 = severity.getNumber();
    sendMessageDelayed(message, delay);
  }

  /** Same as {@link #sendTunnelFailure}, under the name the tunnel event handlers use. */
  public final void onUnsuccessfulConnect(DisconnectReason reason) {
    sendTunnelFailure(reason);
  }

  /** Same as {@link #sendNetworkTimeout}. */
  final void onNetworkTimeout(Network network, long delay) {
    sendNetworkTimeout(network, delay);
  }

  /** Same as {@link #sendNetworkFailure}. */
  final void onTunnelInitFailed(Network network, DisconnectReason reason) {
    sendNetworkFailure(network, reason);
  }

  /** Same as {@link #sendRemedy}. */
  public final void probeTunnel(LoopbackProbeTrigger trigger) {
    sendRemedy(trigger);
  }

  /** Same as {@link #sendRemedyDelayed}. */
  final void probeTunnelDelayed(LoopbackProbeTrigger trigger, int delay) {
    sendRemedyDelayed(trigger, delay);
  }

  /** Same as {@link #sendRemediationState}. */
  public final void reportSeverity(Severity severity) {
    sendRemediationState(severity);
  }

  /** Same as {@link #scheduleTask}: a STUN ping of the trigger after the delay. */
  final void runStunPing(long delayMillis, DiagnosticTrigger trigger) {
    scheduleTask(delayMillis, trigger);
  }

  /** Same as {@link #sendFlashPing}: the data-plane signals changed, so they are evaluated again. */
  public final void requestUpdate() {
    sendFlashPing();
  }

  /** The data plane went idle: drops an idle probe still queued, so one idle probe is pending at most. */
  public final void onTunnelIdle() {
    removeMessages(21, LoopbackProbeTrigger.TUNNEL_IDLE);
  }

  /** Tells the app's components that the tunnel is connected. */
  public final void sendTunnelConnected() {
    // This broadcasts directly on the calling thread without going through the message queue, so
    // the accepting and cancelled gates do not apply.
    TunnelBroadcaster.sendTunnelConnected(state.service);
  }
}

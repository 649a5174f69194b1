/*
 * Runs off the handler thread. It asks the gateway to rekey the session over the given network,
 * then installs the returned nonce and salt in flash. Every outcome is reported as a ConfigRecord2
 * event tagged with the severity. Success and most failures post a TunnelAction back to the state
 * machine.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import com.google.android.libraries.vpn.gcs.core.chell.io.Flash;
import com.google.android.libraries.vpn.gcs.core.chell.io.FlashException;

/**
 * Fetches new crypto keys from the gateway and hands them to flash.
 */
final class RekeyTask implements Runnable {
    private final Context context;
    /**
     * owner and severity are visible outside the class, so any holder of this task, such as the
     * TunnelAction commands built with it, can reach them.
     */
    final RekeyEventHandler owner;
    private final int requestId;
    public final Severity severity;
    private final Network network;
    private final BridgeSession session;
    private final VpnMessageHandler tunnel;
    private final VpnMessageHandler stateMachine;
    private final FlashController flashProvider;

    public RekeyTask(RekeyEventHandler owner, Context context, VpnMessageHandler tunnel, int requestId,
                     BridgeSession session, FlashController flashProvider, Severity severity, 
                     Network network, VpnMessageHandler stateMachine) {
        this.owner = owner;
        this.context = context;
        this.tunnel = tunnel;
        this.requestId = requestId;
        this.session = session;
        this.flashProvider = flashProvider;
        this.severity = severity;
        this.network = network;
        this.stateMachine = stateMachine;
    }

    @Override
    public void run() {
        GcsLog.logWarning("Sending session rekey request (severity %s)", severity);
        try {
            // rekeySession can fail with RpcException or InterruptedIOException; both are handled
            // below.
            var keys = session.gateway.rekeySession(tunnel, network, requestId);
            GcsLog.logDebug("Gateway session rekey");
            // The nonce becomes the uplink key and the salt the downlink key, matching
            // rekeyNative's argument order.
            byte[] uplinkKey = keys.nonce.toByteArray();
            byte[] downlinkKey = keys.salt.toByteArray();
            Flash flash = flashProvider.getFlash();
            if (flash == null) {
                // A missing flash is raised as an RpcException so that it takes the same failure
                // path as gateway errors.
                throw new RpcException(ResultCode.FLASH_NOT_INITIALIZED, null, null);
            }
            try {
                flash.rekeyNative(uplinkKey, downlinkKey);
            } catch (FlashException flashException) {
                // FlashException is wrapped with FLASH_EXCEPTION so that it is also handled by the
                // RpcException branch.
                throw new RpcException(ResultCode.FLASH_EXCEPTION, flashException);
            }
            InMemoryLogs.logWithTag("FetchCryptoKey", "Rekey successful");
            // The state machine gets action 2 before the success event is reported.
            stateMachine.sendCommand(new TunnelAction(this, 2));
            sendResult(ResultCode.RESULT_RPC_SUCCESS);
        } catch (RpcException e) {
            InMemoryLogs.logWithTag("FetchCryptoKey", "Rekey failed, exception: %s", e);
            // The failure is reported first. TLS_RESPONSE_HAS_ERROR then ends the tunnel with
            // REKEY_FAILED, and every other code posts action 3.
            sendResult(e.resultCode);
            if (e.resultCode == ResultCode.TLS_RESPONSE_HAS_ERROR) {
                tunnel.sendTunnelFailure(DisconnectReason.REKEY_FAILED);
            } else {
                stateMachine.sendCommand(new TunnelAction(this, 3));
            }
        } catch (java.io.InterruptedIOException e) {
            InMemoryLogs.logWithTag("FetchCryptoKey", "Rekey interrupted, exception: %s", e);
            // An interruption only reports a result code; the state machine gets no command.
            sendResult(RpcException.resultFromInterruptedException(e));
        }
    }
    
    private void sendResult(ResultCode errorCode) {
        MessageBuilder builder = ConfigRecord2.DEFAULT_INSTANCE.createBuilder();
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ConfigRecord2 withEvent = (ConfigRecord2) builder.instance;
        // Event type 5 marks rekey results; bits 1, 2 and 4 mark eventType, resultCode and
        // severity as set.
        withEvent.eventType = ProtoEnum.toEventNumber(5);
        withEvent.bitField0 |= 1;
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ConfigRecord2 withResult = (ConfigRecord2) builder.instance;
        withResult.resultCode = errorCode.getNumber();
        withResult.bitField0 |= 2;
        // Severity ordinal 1 maps to 3 and ordinal 2 maps to 4. Any other ordinal keeps 2, so
        // ordinal 0 is reported as 2.
        int severityValue = 2;
        switch (severity.ordinal()) {
            case 1:
                severityValue = 3;
                break;
            case 2:
                severityValue = 4;
                break;
            default:
                break;
        }
        if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
        }
        ConfigRecord2 withSeverity = (ConfigRecord2) builder.instance;
        withSeverity.severity = EnumNumbers.severityCode(severityValue);
        withSeverity.bitField0 |= 4;
        ConfigRecord2 r = (ConfigRecord2) builder.build();
        BridgeSetupTask.reportEvent(context, r);
    }
}

/*
 * A single Consumer type that stands for many small callbacks; kind, fixed at construction,
 * selects what accept does with the input and the captured value. The kinds form groups: Bridge
 * disable requests to the VPN manager (0, 1, 2, 6), field writes on a captured message builder (3,
 * 4, 5, 13 to 16), IPC replies and probe-session actions (7, 9, 10, 11), a tunnel-failure report
 * (8), a state reset (12), and work scheduling (17 to default). Input and value are cast per kind,
 * so a mismatch throws ClassCastException inside accept.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import j$.time.Duration;
import j$.util.Optional;

import java.util.Objects;
import java.util.function.Consumer;

public final class DispatchingConsumer implements Consumer {
  private final int kind;
  /**
   * Captured argument whose type depends on kind, such as a Context, a message builder, a probe
   * session or a delay Duration.
   */
  public final Object value;

  public DispatchingConsumer(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final void accept(Object input) {
    switch (kind) {
      case 0:
        {
          VnmManagerHolder manager = (VnmManagerHolder) input;
          BridgeController.ensureInstance();
          manager.disableBridge((Context) value, BridgeDisableCallback.BRIDGE_DISABLED);
          return;
        }
      case 1:
        {
          VnmManagerHolder manager = (VnmManagerHolder) input;
          // Used when no account remains; it skips ensureInstance and passes NO_ACCOUNTS, so the
          // disable is logged with that reason.
          manager.disableBridge((Context) value, BridgeDisableCallback.NO_ACCOUNTS);
          return;
        }
      case 2:
        {
          VnmManagerHolder manager = (VnmManagerHolder) input;
          BridgeController.ensureInstance();
          manager.disableBridge((Context) value, BridgeDisableCallback.BRIDGE_DISABLED);
          return;
        }
      case 3:
        {
          SignedPayload payload = (SignedPayload) input;
          MessageBuilder builder = (MessageBuilder) value;
          // The captured builder is changed in place, so the write is visible to whoever holds
          // that builder and builds it later.
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          SessionMessage message = (SessionMessage) builder.instance;
          // A null payload throws here, before the endpoint field or its presence bit is set.
          Objects.requireNonNull(payload);
          message.endpoint = payload;
          message.presenceBits |= 1;
          return;
        }
      case 4:
        {
          // copyFrom copies the array, so later changes to the caller's array do not reach the
          // message.
          ByteString bytes = ByteString.copyFrom((byte[]) input);
          MessageBuilder builder = (MessageBuilder) value;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          SessionMessage message = (SessionMessage) builder.instance;
          message.payload = bytes;
          return;
        }
      case 5:
        {
          ByteString bytes = ByteString.copyFrom((byte[]) input);
          MessageBuilder builder = (MessageBuilder) value;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          TokenMessage message = (TokenMessage) builder.instance;
          message.token = bytes;
          return;
        }
      case 6:
        {
          VnmManagerHolder manager = (VnmManagerHolder) input;
          manager.disableBridge(((TunnelSetupTask) value).context, BridgeDisableCallback.NOOP_TWO);
          return;
        }
      case 7:
        {
          IpcMessage message = (IpcMessage) input;
          ProbeSession session = (ProbeSession) value;
          session.listener.sendIpcRequest(message);
          // The pending remedy is cleared to empty once the request has been handed to the
          // listener.
          session.pendingRemedy = Optional.empty();
          return;
        }
      case 8:
        ((VpnMessageHandler) value).sendTunnelFailure((DisconnectReason) input);
        return;
      case 9:
        {
          LoopbackProbeTrigger trigger = (LoopbackProbeTrigger) input;
          ProbeSession session = (ProbeSession) value;
          session.listener.sendRemedy(trigger);
          // Besides sending the remedy, the trigger is counted and logged so probe runs can be
          // tallied.
          ClearcutTracker.getInstance(session.getContext()).incrementCounter("TRIGGERED_PROBE_TUNNEL");
          LogDelegate.logInfo("ReevaluateBondingStrategy", "Tunnel might be broken, probe tunnel");
          return;
        }
      case 10:
        {
          IpcMessage message = (IpcMessage) input;
          // Replies to the IPC message with a Bundle whose error key holds the serialized
          // ErrorDetails carrying the captured string.
          Bundle bundle = new Bundle();
          MessageBuilder builder = ErrorDetails.DEFAULT_INSTANCE.createBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          ((ErrorDetails) builder.instance).message = (String) value;
          bundle.putByteArray("error", ((ErrorDetails) builder.build()).toByteArray());
          message.sendResult(bundle);
          return;
        }
      case 11:
        {
          IpcMessage message = (IpcMessage) input;
          Bundle bundle = new Bundle();
          MessageBuilder builder = ErrorDetails.DEFAULT_INSTANCE.createBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          ((ErrorDetails) builder.instance).message = (String) value;
          bundle.putByteArray("error", ((ErrorDetails) builder.build()).toByteArray());
          message.sendResult(bundle);
          return;
        }
      case 12:
        {
          StateHolder holder = ((Measurement) input).stateHolder;
          // The reset runs only when the condition context holds at most one state; with two or
          // more the measurement's state is left unchanged.
          if (((ConditionContext) value).states.size() > 1) {
            return;
          }
          ResettableValue state = (ResettableValue) holder.state;
          state.current = state.initial;
          return;
        }
      case 13:
        {
          // This kind takes an Integer and widens it to long; kinds 14 and 15 take a Long. The
          // three write different counts with presence bits 2, 8 and 0x40.
          long count = ((Integer) input).intValue();
          MessageBuilder builder = (MessageBuilder) value;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          TransferStats stats = (TransferStats) builder.instance;
          stats.bitField0 |= 2;
          stats.firstCount = count;
          return;
        }
      case 14:
        {
          long count = (Long) input;
          MessageBuilder builder = (MessageBuilder) value;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          TransferStats stats = (TransferStats) builder.instance;
          stats.bitField0 |= 8;
          stats.secondCount = count;
          return;
        }
      case 15:
        {
          long count = (Long) input;
          MessageBuilder builder = (MessageBuilder) value;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          TransferStats stats = (TransferStats) builder.instance;
          stats.bitField0 |= 0x40;
          stats.thirdCount = count;
          return;
        }
      case 16:
        {
          SyncMetrics metrics = (SyncMetrics) input;
          MessageBuilder builder = (MessageBuilder) value;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          SyncReport report = (SyncReport) builder.instance;
          Objects.requireNonNull(metrics);
          report.metrics = metrics;
          report.presenceBits |= 2;
          return;
        }
      case 17:
        ((WorkItemScheduler) input).cancelWork((WorkItemUniqueName) value);
        return;
      case 18:
        {
          String subName = (String) input;
          Constraints defaults = WorkItemRequest.DEFAULT_CONFIG;
          ((WorkerParamsBuilder) value).putString("GcsLibWorkItemSubName", subName);
          return;
        }
      case 19:
        {
          WorkItemScheduler scheduler = (WorkItemScheduler) input;
          // Enqueues a one-time BridgeAutoStartWorkItem that replaces any queued one, delayed by
          // the item's delayMillis; 5000 gives a five-second delay.
          WorkItemRequestBuilder request =
              WorkItemRequest.create(
                  WorkItemUniqueName.create("BridgeAutoStartWorkItem").buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
          request.setPolicy(ExistingWorkPolicy.REPLACE);
          request.setInitialDelay(Duration.ofMillis(((BridgeAutoStartWorkItem) value).delayMillis));
          scheduler.enqueueWork(request.build());
          return;
        }
      default:
        {
          WorkItemScheduler scheduler = (WorkItemScheduler) input;
          // Same pattern for the IP rotate work item, with the captured value used directly as the
          // delay Duration.
          WorkItemRequestBuilder request =
              WorkItemRequest.create(
                  WorkItemUniqueName.create("cgalvgcGcsLib_BridgeIpRotateWorkItem").buildWorkItem(), WorkItemRequest.DEFAULT_CONFIG);
          request.setInitialDelay((Duration) value);
          request.setPolicy(ExistingWorkPolicy.REPLACE);
          scheduler.enqueueWork(request.build());
          return;
        }
    }
  }
}

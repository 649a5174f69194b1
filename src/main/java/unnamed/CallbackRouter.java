/*
 * Routes a ping result to a recorder chosen by the kind fixed at construction, and the meaning of
 * primary and owner depends on that kind. Kinds 0 and 1 treat primary as a measurement and owner
 * as a recorder, and prefer a keyed result on new enough builds. Any other kind treats primary as
 * a Context and owner as a network map. It builds a fresh recorder for VCN validation, stores the
 * probe results in that recorder's request and then starts validation per network.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class CallbackRouter implements PingCallback {
  private final int kind;
  public final Object primary;
  public final Object owner;

  public CallbackRouter(Object primary, Object owner, int kind) {
    this.kind = kind;
    this.primary = primary;
    this.owner = owner;
  }

  @Override
  public final void onResult(boolean success, List<Long> probes) {
    switch (kind) {
      case 0: {
        // The keyed setter is used only when the build check passes and the measurement has a key;
        // in every other case the result falls through to the secondary setter.
        if (BuildInfo2.isAtLeastTarget()) {
          Measurement n = (Measurement) primary;
          if (n.hasKey()) {
            String key = n.key;
            ((ProbeResultRecorder) owner).setKeyedProbes(success, probes, key);
            break;
          }
        }
        ((ProbeResultRecorder) owner).setSecondaryProbes(success, probes);
        break;
      }
      case 1: {
        if (BuildInfo2.isAtLeastTarget()) {
          Measurement n = (Measurement) primary;
          if (n.hasKey()) {
            String key = n.key;
            ((ProbeResultRecorder) owner).setKeyedProbes(success, probes, key);
            break;
          }
        }
        ((ProbeResultRecorder) owner).setSecondaryProbes(success, probes);
        break;
      }
      default: {
        NetworkMap vcnContext = (NetworkMap) owner;
        ProbeResultRecorder probeResultRecorder =
            new ProbeResultRecorder(
                (Context) primary, vcnContext.threshold, DiagnosticTrigger.VCN_VALIDATION);

        MessageBuilder requestBuilder = probeResultRecorder.requestBuilder;
        DeviceAttributes fallbackSettings =
            ProtoUtil.buildProbes(probeResultRecorder.context, success, probes);
        // When the request instance is not mutable, it is copied before the write, so the field
        // below is set on a mutable instance.
        if (!requestBuilder.instance.isMutable()) {
          requestBuilder.copyOnWrite();
        }
        DiagnosticRecord record = (DiagnosticRecord) requestBuilder.instance;
        // Rejects a null value.
        fallbackSettings.getClass();
        record.fallbackSettings = fallbackSettings;
        record.bitField0 |= 0x20;
        // In this branch the owner must also be a Map, because it is passed on as the per-network
        // map.
        VcnConnectionWorkItem.runValidationPerNetwork(
            (Context) primary, (Map) owner, probeResultRecorder);
        break;
      }
    }
  }
}

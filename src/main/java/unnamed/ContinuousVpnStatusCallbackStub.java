/*
 * Receives continuous-VPN status replies over Binder and passes the outcome to another thread.
 * onInternalTransact unpacks the bundle for code 1 or 2 and calls onStatus or onError. Each of
 * these parses a protobuf from a byte array in the bundle, stores a VpnStatusResult in the shared
 * AtomicReference and then counts down the shared CountDownLatch. A thread holding the same latch
 * and reference can await the latch and then read the result, because on every handled path the
 * result is set before the countdown. The context is used only for event logging.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ContinuousVpnStatusCallbackStub
    extends AidlStub
    implements ContinuousVpnStatusCallback {
  /**
   * Receives the VpnStatusResult; every handled path in onStatus and onError sets it before the
   * latch is counted down.
   */
  AtomicReference result;
  Context context;
  /**
   * Counted down once per onStatus or onError call, inside a finally block, so a waiter is
   * released even when parsing fails.
   */
  CountDownLatch latch;

  public ContinuousVpnStatusCallbackStub() {
    super("com.google.android.apps.gcs.service.IGetContinuousVpnStatusCallback");
  }

  public ContinuousVpnStatusCallbackStub(
      AtomicReference result, Context context, CountDownLatch latch) {
    super("com.google.android.apps.gcs.service.IGetContinuousVpnStatusCallback");
    this.result = result;
    this.context = context;
    this.latch = latch;
  }

  @Override
  protected final boolean onInternalTransact(int code, Parcel data, Parcel reply) {
    // These codes mirror ContinuousVpnStatusCallbackProxy: 1 carries a status bundle and 2 carries
    // an error bundle.
    switch (code) {
      case 1:
        {
          Bundle bundle = AidlParcels.readParcelable(data, Bundle.CREATOR);
          // Called after the single argument is read and before dispatch, so a handler runs only
          // after the parcel has passed this check.
          AidlParcels.enforceDataEnd(data);
          onStatus(bundle);
          break;
        }
      case 2:
        {
          Bundle bundle = AidlParcels.readParcelable(data, Bundle.CREATOR);
          AidlParcels.enforceDataEnd(data);
          onError(bundle);
          break;
        }
      default:
        // Returning false marks any other code as unhandled; the handled codes fall through to
        // return true.
        return false;
    }
    return true;
  }

  @Override
  public final void onError(Bundle bundle) {
    // Error details arrive as serialized protobuf bytes under the key error, and they are parsed
    // with an empty extension registry.
    byte rawErrorBytes[] = bundle.getByteArray("error");
    try {
      ProtoMessage errorProto =
          ProtoMessage.parseFrom(
              Preferences.DEFAULT_INSTANCE,
              rawErrorBytes,
              0,
              rawErrorBytes.length,
              ProtoExtensionRegistry.getEmptyRegistry());
      // Rejects a message that lacks required fields before it is cast and read.
      ProtoMessage.checkInitialized(errorProto);
      Preferences ipcError = (Preferences) errorProto;
      // Branch order sets precedence: if autoSave and verbose are both true, only the disabled
      // event is logged. All three branches store the same VpnStatusResult(false, failure) and
      // differ only in the event and log message.
      if (ipcError.autoSave) {
        GetBridgeRunningStateWorkItem.logEvent(context, "IPC_ERROR_DISABLED");
        GetBridgeRunningStateWorkItem.LOGGER.atSevere()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/worker/items/GetBridgeRunningStateWorkItem$1",
                "onFailure",
                172,
                "GetBridgeRunningStateWorkItem.java")
            .log("getContinuousVpnStatus disabled in GCS");
        result.set(new VpnStatusResult(false, Scheduler.failure()));
      } else if (ipcError.verbose) {
        GetBridgeRunningStateWorkItem.logEvent(context, "IPC_ERROR_TIMED_OUT");
        GetBridgeRunningStateWorkItem.LOGGER.atSevere()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/worker/items/GetBridgeRunningStateWorkItem$1",
                "onFailure",
                177,
                "GetBridgeRunningStateWorkItem.java")
            .log("getContinuousVpnStatus timed out in GCS");
        result.set(new VpnStatusResult(false, Scheduler.failure()));
      } else {
        // This path logs no event; the message includes only the locale field.
        GetBridgeRunningStateWorkItem.LOGGER.atSevere()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/worker/items/GetBridgeRunningStateWorkItem$1",
                "onFailure",
                181,
                "GetBridgeRunningStateWorkItem.java")
            .log("Unexpected error in getContinuousVpnStatus in GCS: '%s'", ipcError.locale);
        result.set(new VpnStatusResult(false, Scheduler.failure()));
      }
    } catch (InvalidProtocolException ex) {
      GetBridgeRunningStateWorkItem.logEvent(
          context, "FAILED_TO_PARSE_IPC_ERROR_PROTO");
      LogHelper.logWithCause(
          GetBridgeRunningStateWorkItem.LOGGER.atWarning(),
          "getContinuousVpnStatus, failed to parse IpcError!",
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/GetBridgeRunningStateWorkItem$1",
          "onFailure",
          '\u00bd',
          "GetBridgeRunningStateWorkItem.java",
          ex);
      result.set(new VpnStatusResult(false, Scheduler.failure()));
    } finally {
      latch.countDown();
    }
  }

  @Override
  public final void onStatus(Bundle bundle) {
    // The status arrives as a serialized Toggle under the key vpn_status, and its enabled field
    // becomes the result. For example, enabled true yields VpnStatusResult(true, success).
    byte rawStatusBytes[] = bundle.getByteArray("vpn_status");
    try {
      ProtoMessage statusProto =
          ProtoMessage.parseFrom(
              Toggle.DEFAULT_INSTANCE,
              rawStatusBytes,
              0,
              rawStatusBytes.length,
              ProtoExtensionRegistry.getEmptyRegistry());
      ProtoMessage.checkInitialized(statusProto);
      Toggle vpnStatus = (Toggle) statusProto;
      result.set(new VpnStatusResult(vpnStatus.enabled, Scheduler.success()));
    } catch (InvalidProtocolException ex) {
      GetBridgeRunningStateWorkItem.logEvent(
          context, "FAILED_TO_PARSE_GET_CONTINUOUS_VPN_STATUS_PROTO");
      LogHelper.logWithCause(
          GetBridgeRunningStateWorkItem.LOGGER.atWarning(),
          "Failed to parse ContinuousVpnStatus",
          "com/google/android/libraries/vpn/gcs/core/service/worker/items/GetBridgeRunningStateWorkItem$1",
          "onVpnStatus",
          '\u009c',
          "GetBridgeRunningStateWorkItem.java",
          ex);
      result.set(new VpnStatusResult(false, Scheduler.failure()));
    } finally {
      latch.countDown();
    }
  }
}

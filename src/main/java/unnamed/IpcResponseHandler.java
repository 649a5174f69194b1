/*
 * Turns the outcome of an IPC request into one protobuf response on a TroubleshooterResponder.
 * Mode 0 serves VPN bypass changes and builds VpnBypassResponse; any other mode serves synthetic
 * connectivity tests and builds RunSyntheticConnectivityTestResponse. On every path that returns
 * normally, onSuccess, onFailure and onTimeout each call respond once and then finish.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/** Handles IPC responses for VPN bypass and bridge troubleshooter requests. */
final class IpcResponseHandler implements IpcCallback {

  /**
   * 0 selects VPN bypass handling; any other value selects connectivity test handling.
   */
  private final int mode;
  private final TroubleshooterResponder callback;

  @Override
  public final void onFailure(Bundle bundle) {
    switch (mode) {
      case 0:
        try {
          byte[] b = bundle.getByteArray("error");
          ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
          // parsePartialFrom accepts a message that is missing required fields, so
          // checkInitialized is the step that rejects an incomplete error before the cast.
          ProtoMessage parsed =
              ProtoMessage.parsePartialFrom(Preferences.DEFAULT_INSTANCE, b, 0, b.length, registry);
          ProtoMessage.checkInitialized(parsed);
          Preferences ipcError = (Preferences) parsed;

          MessageBuilder builder = VpnBypassResponse.DEFAULT_INSTANCE.newBuilder();
          // The builder must hold a mutable instance before its fields are written, so copyOnWrite
          // swaps in a writable copy. The same check is repeated before each group of writes.
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          VpnBypassResponse response = (VpnBypassResponse) builder.instance;
          // Bit 1 marks enabled as set; bit 2, set below, marks config.
          response.bitField |= 1;
          response.enabled = false;

          // The message is built from the error's fields. For example, locale "x" with verbose
          // true gives "Error Message: x\nOperation timed out". Empty locale with verbose false
          // gives an empty config, and bit 2 is still set.
          StringBuilder errorMessage = new StringBuilder();

          if (!TextUtils.isEmpty(ipcError.locale)) {
            errorMessage.append("Error Message: ").append(ipcError.locale).append("\n");
          }
          if (ipcError.verbose) {
            errorMessage.append("Operation timed out");
          }
          String message = errorMessage.toString();

          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          VpnBypassResponse withConfig = (VpnBypassResponse) builder.instance;
          withConfig.bitField |= 2;
          withConfig.config = message;
          this.callback.respond((VpnBypassResponse) builder.build());
        } catch (InvalidProtocolException e) {
          // When parsing fails, the failure is logged and the caller still gets a disabled
          // response, with a fixed text in config in place of the parsed error.
          LogHelper.logWithCause(
              VpnBypassIpcService.logger.atSevere(),
              "Unable to parse ipcError",
              "com/google/android/libraries/vpn/gcs/core/grpc/VpnBypassIpcService$ModifyVpnBypassIpcResponseHandler",
              "onFailure",
              '\u00ad',
              "VpnBypassIpcService.java",
              e);
          MessageBuilder builder = VpnBypassResponse.DEFAULT_INSTANCE.newBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          VpnBypassResponse response = (VpnBypassResponse) builder.instance;
          response.bitField = 1 | response.bitField;
          response.enabled = false;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          VpnBypassResponse withConfig = (VpnBypassResponse) builder.instance;
          withConfig.bitField |= 2;
          withConfig.config = "Unable to parse IpcError proto";
          this.callback.respond((VpnBypassResponse) builder.build());
        }
        // finish runs after both the parsed path and the fallback path, so the call completes
        // either way.
        this.callback.finish();
        return;
      default:
        {
          // A failed connectivity test is answered with enabled true (bit 1) and result number 3
          // (bit 4 marks result as set).
          MessageBuilder builder = RunSyntheticConnectivityTestResponse.defaultInstance.newBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          RunSyntheticConnectivityTestResponse response =
              (RunSyntheticConnectivityTestResponse) builder.instance;
          response.flags |= 1;
          response.enabled = true;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          RunSyntheticConnectivityTestResponse withCode =
              (RunSyntheticConnectivityTestResponse) builder.instance;
          withCode.result = ProtoEnum.fromNumber(3);
          withCode.flags |= 4;
          this.callback.respond((RunSyntheticConnectivityTestResponse) builder.build());
          this.callback.finish();
          return;
        }
    }
  }

  @Override
  public final void onSuccess(Bundle b) {
    switch (mode) {
      // For a successful bypass change, nothing in the bundle is read; the response only reports
      // enabled true.
      case 0:
        {
          MessageBuilder builder = VpnBypassResponse.DEFAULT_INSTANCE.newBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          VpnBypassResponse response = (VpnBypassResponse) builder.instance;
          response.bitField |= 1;
          response.enabled = true;
          this.callback.respond((VpnBypassResponse) builder.build());
          this.callback.finish();
          return;
        }
      default:
        // The test result arrives as serialized bytes under this key, and a valid message is
        // passed on to the caller unchanged.
        byte[] bytes = b.getByteArray("bridge_troubleshooter_result");

        try {
          ProtoExtensionRegistry registry = ProtoExtensionRegistry.getEmptyRegistry();
          ProtoMessage parseResponse =
              ProtoMessage.parsePartialFrom(
                  RunSyntheticConnectivityTestResponse.defaultInstance,
                  bytes,
                  0,
                  bytes.length,
                  registry);
          ProtoMessage.checkInitialized(parseResponse);
          this.callback.respond((RunSyntheticConnectivityTestResponse) parseResponse);
        } catch (InvalidProtocolException e) {
          // When the result cannot be parsed, the caller gets enabled true with result number 5,
          // so this case can be told apart from an IPC failure (3) and a timeout (7).
          LogHelper.logWithCause(
              BridgeTroubleshooterIpcService.logger.atSevere(),
              "Failed to parse RunSyntheticConnectivityTestResponse",
              "com/google/android/libraries/vpn/gcs/core/grpc/BridgeTroubleshooterIpcService$RunSyntheticConnectivityIpcResponseHandler",
              "onSuccess",
              'K',
              "BridgeTroubleshooterIpcService.java",
              e);
          MessageBuilder builder = RunSyntheticConnectivityTestResponse.defaultInstance.newBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          RunSyntheticConnectivityTestResponse response =
              (RunSyntheticConnectivityTestResponse) builder.instance;
          response.flags |= 1;
          response.enabled = true;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          RunSyntheticConnectivityTestResponse withCode =
              (RunSyntheticConnectivityTestResponse) builder.instance;
          withCode.result = ProtoEnum.fromNumber(5);
          withCode.flags |= 4;
          this.callback.respond((RunSyntheticConnectivityTestResponse) builder.build());
        }
        this.callback.finish();
        return;
    }
  }

  @Override
  public final void onTimeout() {
    switch (mode) {
      case 0:
        {
          // On timeout, the bypass path reports enabled false with config "VPN Service down".
          MessageBuilder builder = VpnBypassResponse.DEFAULT_INSTANCE.newBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          VpnBypassResponse response = (VpnBypassResponse) builder.instance;
          response.bitField |= 1;
          response.enabled = false;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          VpnBypassResponse withConfig = (VpnBypassResponse) builder.instance;
          withConfig.bitField |= 2;
          withConfig.config = "VPN Service down";
          this.callback.respond((VpnBypassResponse) builder.build());
          this.callback.finish();
          return;
        }
      default:
        {
          // On timeout, the test path reports enabled false with result number 7. This differs
          // from the failure and parse-error paths, which set enabled true.
          MessageBuilder builder = RunSyntheticConnectivityTestResponse.defaultInstance.newBuilder();
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          RunSyntheticConnectivityTestResponse state =
              (RunSyntheticConnectivityTestResponse) builder.instance;
          state.flags |= 1;
          state.enabled = false;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          RunSyntheticConnectivityTestResponse withCode =
              (RunSyntheticConnectivityTestResponse) builder.instance;
          withCode.result = ProtoEnum.fromNumber(7);
          withCode.flags |= 4;
          RunSyntheticConnectivityTestResponse response =
              (RunSyntheticConnectivityTestResponse) builder.build();
          this.callback.respond(response);
          this.callback.finish();
          return;
        }
    }
  }

  public IpcResponseHandler(TroubleshooterResponder callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }
}

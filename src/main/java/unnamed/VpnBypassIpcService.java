/*
 * Serves VPN bypass settings. modifySettings forwards a change to another process through an
 * IpcRequest of kind 2 and an IpcResponseHandler in mode 0; getSettings looks up the
 * user-disallowed packages and answers with a VpnBypassSettings. Both methods first check
 * ConnectivityFlags.enableUserMediatedBypass and answer without further work when it is off.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/** Exposes read/write access to VPN bypass settings over IPC. */
public final class VpnBypassIpcService extends VpnBypassServiceBinding {

  public static final FluentLogger logger = FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/grpc/VpnBypassIpcService");

  private final Context appContext;

  public VpnBypassIpcService(Context context) {
    this.appContext = context.getApplicationContext();
  }

  /**
   * Shared error path for all three lookup exceptions. It logs at info, reports failureReason as
   * an error and then calls finish, so no response message is sent.
   */
  private static void handleGetUserDisallowedPackagesError(
      TroubleshooterResponder callback, Exception e, FailureReason failureReason) {
    LogHelper.logWithCause(
        logger.atInfo(),
        "Unable to retrieve user disallowed packages",
        "com/google/android/libraries/vpn/gcs/core/grpc/VpnBypassIpcService",
        "handleGetUserDisallowedPackagesError",
        '~',
        "VpnBypassIpcService.java",
        e);
    callback.error(new FailureWrapper(failureReason));
    callback.finish();
  }

  @Override
  public final void modifySettings(ModifySettingsRequest request, TroubleshooterResponder callback) {
    // With the feature off, no IPC is made and the caller gets a disabled response whose config
    // reads "Feature not enabled".
    if (!(Boolean) ConnectivityFlags.enableUserMediatedBypass.getValue()) {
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
      withConfig.bitField = 2 | withConfig.bitField;
      withConfig.config = "Feature not enabled";
      callback.respond((VpnBypassResponse) builder.build());
      callback.finish();
      return;
    }

    Bundle bundle = new Bundle();
    // The request travels as serialized bytes under this key for the other process to parse.
    bundle.putByteArray("bypass_settings_byte_array", request.toByteArray());

    IpcResponseHandler ipcCallback =
        new IpcResponseHandler(callback, 0);

    // Mode 0 makes the handler answer with VpnBypassResponse messages.
    new IpcRequest(2, bundle, ipcCallback).schedule(this.appContext);
  }

  @Override
  public final void getSettings(TroubleshooterResponder callback) {
    if (!(Boolean) ConnectivityFlags.enableUserMediatedBypass.getValue()) {
      logger
          .atInfo()
          .withInjectedLogSite(
              "com/google/android/libraries/vpn/gcs/core/grpc/VpnBypassIpcService",
              "getCurrentVpnBypassSettings",
              90,
              "VpnBypassIpcService.java")
          .log("Feature not enabled, unable to retrieve user disallowed packages");
      // With the feature off, this path reports an error instead of a settings message.
      callback.error(new FailureWrapper(FailureReason.FEATURE_DISABLED));
      callback.finish();
      return;
    }

    ImmutableSet disallowedPackages;

    // Each lookup exception maps to its own FailureReason: ExecutionException to EXECUTION_FAILED,
    // TimeoutException to TIMED_OUT, and InterruptedException to INTERRUPTED.
    try {
      FlashTransitions.ensureInstance();
      disallowedPackages = FlashTransitions.getDisallowedPackages(this.appContext);
    } catch (ExecutionException e) {
      handleGetUserDisallowedPackagesError(callback, e, FailureReason.EXECUTION_FAILED);
      return;
    } catch (TimeoutException e) {
      handleGetUserDisallowedPackagesError(callback, e, FailureReason.TIMED_OUT);
      return;
    } catch (InterruptedException e) {
      // restore the interrupted status
      Thread.currentThread().interrupt();
      handleGetUserDisallowedPackagesError(callback, e, FailureReason.INTERRUPTED);
      return;
    }

    MessageBuilder builder = VpnBypassSettings.DEFAULT_INSTANCE.newBuilder();
    // A stored merWifiForSunspot preference takes precedence over the allowVpnBypass flag. For
    // example, a stored false yields false even when the flag is true.
    boolean isEnabled =
        GcsPrefs.merWifiForSunspot.hasValue()
            ? (Boolean) GcsPrefs.merWifiForSunspot.get()
            : (Boolean) ConnectivityFlags.allowVpnBypass.getValue();
    if (!builder.instance.isMutable()) {
      builder.copyOnWrite();
    }
    VpnBypassSettings settings = (VpnBypassSettings) builder.instance;
    settings.bitField |= 1;
    settings.enabled = isEnabled;
    // The list is replaced with a writable copy before addAll. The disallowed packages are
    // appended after any entries it already held.
    settings.bypassList = ProtoMessage.mutableCopy(settings.bypassList);
    settings.bypassList.addAll(disallowedPackages);

    callback.respond((VpnBypassSettings) builder.build());
    callback.finish();
  }
}

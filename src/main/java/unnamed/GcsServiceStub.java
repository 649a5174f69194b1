/*
 * Serves incoming Binder calls for the service interface. onInternalTransact decodes each
 * transaction code's arguments from the parcel and then either acts inline (state dump, fixed
 * callback replies) or forwards to setBridgeEnabled or setUntrustedWifiEnabled. Work done for the
 * caller runs between Binder.clearCallingIdentity and restoreCallingIdentity, and
 * SystemUserUtil.runWithCallingUid is called first, while the caller's identity is still in
 * effect. Outcomes are delivered through callback binders; the reply parcel carries at most a
 * no-exception marker. The bridge, untrusted-Wi-Fi and dump paths check
 * VnmManagerHolder.isInstanceReady and report a disabled or skip outcome when it is false.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.libraries.vpn.gcs.core.chell.service.DumpContentProvider;

import j$.nio.charset.StandardCharsets;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class GcsServiceStub extends AidlStub implements GcsServiceApi {
  private Context context;
  /**
   * Built from the application context and passed to SystemUserUtil.runWithCallingUid at the start
   * of each path that acts for the caller.
   */
  private UidVerifier appComponent;
  /**
   * Receives the account change computed in setBridgeEnabled.
   */
  GcsService gcsLib;

  public GcsServiceStub() {
    super("com.google.android.apps.gcs.service.IGcsService");
  }

  public GcsServiceStub(GcsService gcsLib, Context context) {
    super("com.google.android.apps.gcs.service.IGcsService");
    this.gcsLib = gcsLib;
    this.context = context;
    this.appComponent = UidVerifier.create(context.getApplicationContext());
  }

  @Override
  protected final boolean onInternalTransact(int code, Parcel data, Parcel reply) {
    switch (code) {
      case 1:
        {
          reply.writeNoException();
          break;
        }
      case 2:
        {
          Account account = AidlParcels.readParcelable(data, Account.CREATOR);
          AidlParcels.enforceDataEnd(data);
          reply.writeNoException();
          break;
        }
      case 3:
        {
          Account account = AidlParcels.readParcelable(data, Account.CREATOR);
          AidlParcels.enforceDataEnd(data);
          reply.writeNoException();
          break;
        }
      case 4:
        {
          // The request is read but not acted on.
          Bundle bundle = AidlParcels.readParcelable(data, Bundle.CREATOR);
          SetQuartziteEnabledCallback tmpStub = null;
          IBinder ibinder = data.readStrongBinder();
          if (ibinder != null) {
            IInterface iface =
                ibinder.queryLocalInterface("com.google.android.apps.gcs.service.ISetQuartziteEnabledCallback");
            if (iface instanceof SetQuartziteEnabledCallback) {
              tmpStub = (SetQuartziteEnabledCallback)iface;
            }
          }
          AidlParcels.enforceDataEnd(data);
          break;
        }
      case 5:
        {
          Bundle bundle = AidlParcels.readParcelable(data, Bundle.CREATOR);
          SetBridgeEnabledCallback cb = null;
          IBinder cbBinder = data.readStrongBinder();
          if (cbBinder != null) {
            // A binder that lives in this process yields its local object; any other binder is
            // wrapped in a proxy that transacts across processes. A null binder leaves cb null,
            // which setBridgeEnabled tolerates.
            IInterface iface =
                cbBinder.queryLocalInterface("com.google.android.apps.gcs.service.ISetBridgeEnabledCallback");
            cb = (iface instanceof SetBridgeEnabledCallback)
                ? (SetBridgeEnabledCallback)iface
                : new SetBridgeEnabledCallbackProxy(cbBinder);
          }
          AidlParcels.enforceDataEnd(data);
          setBridgeEnabled(bundle, cb);
          break;
        }
      case 6:
        {
          Bundle args = AidlParcels.readParcelable(data, Bundle.CREATOR);
          AidlParcels.enforceDataEnd(data);
          // Runs before clearCallingIdentity, while Binder still reports the caller's uid.
          SystemUserUtil.runWithCallingUid(appComponent);
          // From here on the dump runs under this process's identity; the finally block restores
          // the caller's identity even if dumping throws.
          long callingIdentityToken = Binder.clearCallingIdentity();
          try {
            // The caller supplies a writable descriptor under service_dump_writer. Without one,
            // nothing is written and the transaction still returns as handled.
            ParcelFileDescriptor pfdDest = args.getParcelable("service_dump_writer");
            if (pfdDest != null) {
              // Closing this stream also closes the descriptor, so the descriptor is released
              // after the write or on an IOException.
              try (ParcelFileDescriptor.AutoCloseOutputStream dumpOutputStream =
                  new ParcelFileDescriptor.AutoCloseOutputStream(pfdDest)) {
                // The dump text is collected in memory first and only then written to the
                // descriptor as UTF-8 bytes.
                try (StringWriter stringWriter = new StringWriter()) {
                  try (PrintWriter writer = new PrintWriter(stringWriter)) {
                    if (!VnmManagerHolder.isInstanceReady()) {
                      writer.println("Skip dump, gcs-lib not initialized");
                    } else {
                      // The flag selects which dumper writes the state; both receive the same
                      // context and writer.
                      if (ConnectivityFlags.useCpForDump.get()) {
                        DumpContentProvider.dumpState(context, writer);
                      } else {
                        AndroidContextWrapper.dumpState(context, writer);
                      }
                    }
                    dumpOutputStream.write(stringWriter.toString().getBytes(StandardCharsets.UTF_8));
                    dumpOutputStream.flush();
                  }
                }
              } catch (IOException ex) {
                LogHelper.logWithCause(GcsService.LOGGER.atSevere(),
                    "Exception encountered while sending dump state",
                    "com/google/android/libraries/vpn/gcs/core/service/GcsService$GcsServiceImpl",
                    "dumpVpnState",
                    '\u00ba',
                    "GcsService.java",
                    ex);
              }
            }
          } finally {
            Binder.restoreCallingIdentity(callingIdentityToken);
          }
          break;
        }
      case 7:
        {
          TerminateUnmeteredConnectionsCallbackProxy tmpProxy = null;
          IBinder ibinder = data.readStrongBinder();
          if (ibinder != null) {
            IInterface iface =
                ibinder.queryLocalInterface("com.google.android.apps.gcs.service.ITerminateUnmeteredConnectionsCallback");
            if (iface instanceof TerminateUnmeteredConnectionsCallbackProxy) {
              tmpProxy = (TerminateUnmeteredConnectionsCallbackProxy)iface;
            } else {
              tmpProxy = new TerminateUnmeteredConnectionsCallbackProxy(ibinder);
            }
          }
          AidlParcels.enforceDataEnd(data);
          if (tmpProxy != null) {
            // The callback receives code 1 with an empty request, sent one-way, so this
            // transaction does not wait on the callback's process.
            Parcel request = tmpProxy.createRequestParcel();
            tmpProxy.transactOneway(1, request);
          }
          break;
        }
      case 8:
        {
          Bundle bundle = AidlParcels.readParcelable(data, Bundle.CREATOR);
          GetSunspotUsageCallbackProxy tmpStub = null;
          IBinder ibinder = data.readStrongBinder();
          if (ibinder != null) {
            IInterface iface =
                ibinder.queryLocalInterface("com.google.android.apps.gcs.service.IGetSunspotUsageCallback");
            if (iface instanceof GetSunspotUsageCallbackProxy) {
              tmpStub = (GetSunspotUsageCallbackProxy)iface;
            } else {
              tmpStub = new GetSunspotUsageCallbackProxy(ibinder);
            }
          }
          AidlParcels.enforceDataEnd(data);
          // Runs before the callback is contacted and before the identity is cleared.
          SystemUserUtil.runWithCallingUid(appComponent);
          if (tmpStub != null) {
            long ident = Binder.clearCallingIdentity();
            try {
              // Usage queries are always answered with the error text under sunspot_usage_error,
              // sent one-way with code 2.
              Bundle outputBundle = new Bundle();
              outputBundle.putString("sunspot_usage_error", "No longer supported");
              Parcel request = tmpStub.createRequestParcel();
              AidlParcels.writeParcelable(request, outputBundle);
              tmpStub.transactOneway(2, request);
            } finally {
              Binder.restoreCallingIdentity(ident);
            }
          }
          break;
        }
      case 9:
        {
          Bundle bundle = AidlParcels.readParcelable(data, Bundle.CREATOR);
          OnSunspotEnabledCallback cb = null;
          IBinder cbBinder = data.readStrongBinder();
          if (cbBinder != null) {
            IInterface iface =
                cbBinder.queryLocalInterface("com.google.android.apps.gcs.service.IOnSunspotEnabledCallback");
            // Uses the same local-or-proxy resolution as code 5; a null binder is rejected later
            // in setUntrustedWifiEnabled.
            cb = (iface instanceof OnSunspotEnabledCallback)
                ? (OnSunspotEnabledCallback)iface
                : new OnSunspotEnabledCallbackProxy(cbBinder);
          }
          AidlParcels.enforceDataEnd(data);
          setUntrustedWifiEnabled(bundle, cb);
          break;
        }
      default:
        return false;
    }
    return true;
  }

  /**
   * The callback check comes first, so a null callback fails even on unsupported builds. On
   * unsupported builds args is never examined and the caller is told onEnabled. Checked
   * RemoteExceptions raised here are rethrown unchecked through sneakyThrow, because the interface
   * method does not declare them.
   */
  @Override
  public final void setUntrustedWifiEnabled(Bundle args, OnSunspotEnabledCallback cb) {
    try {
      SystemUserUtil.runWithCallingUid(appComponent);
      if (cb == null) {
        throw new RemoteException("IOnSunspotEnabledCallback cannot be null");
      }
      if (!BuildInfo2.isSupported()) {
        cb.onEnabled();
        return;
      }
      if (args == null) {
        throw new RemoteException("Missing GcsBundleKeys.REQUEST_UNTRUSTED_WIFI");
      }

      long ident = Binder.clearCallingIdentity();
      try {
        // If the library is not ready, the caller gets onDisabled and no preference changes.
        if (!VnmManagerHolder.isInstanceReady()) {
            cb.onDisabled();
        } else {
          Hs2Provisioner.getInstance().refreshProvisioning(context, "GcsService");
            // A missing key reads as false; for example, an empty bundle stores false and still
            // goes on to reevaluation.
            if (args.getBoolean("request_untrusted_wifi", false)) {
                GcsPrefs.reqUntrustedWifiForSunspot.set(true);
            } else {
                GcsPrefs.reqUntrustedWifiForSunspot.set(false);
            }
            // Runs after the preference is written. onEnabled then reports success whether the
            // flag was turned on or off.
            TunnelBroadcaster.instance.reevaluateUntrustedWifi(context);
            cb.onEnabled();
        }
      } finally {
        Binder.restoreCallingIdentity(ident);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Unlike setUntrustedWifiEnabled, this method accepts a null callback and simply skips notifying
   * it.
   */
  @Override
  public final void setBridgeEnabled(Bundle args, SetBridgeEnabledCallback cb) {
    SystemUserUtil.runWithCallingUid(appComponent);
    long ident = Binder.clearCallingIdentity();
    try {
      if (!VnmManagerHolder.isInstanceReady()) {
        GcsService.LOGGER.atInfo()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/GcsService$GcsServiceImpl",
                "setBridgeEnabled",
                132,
                "GcsService.java")
            .log("setBridgeEnabled, Gcs lib is not yet initialized");
        if (cb != null) {
          cb.onDisabled();
        }
      } else {
        // args is read only when the library is ready. The keys are account, bridge_enabled and
        // user_triggered, and both booleans default to false when absent.
        Account account = args.getParcelable("account");
        boolean enabled = args.getBoolean("bridge_enabled");
        boolean userTriggered = args.getBoolean("user_triggered", false);
        GcsService.LOGGER.atInfo()
            .withInjectedLogSite(
                "com/google/android/libraries/vpn/gcs/core/service/GcsService$GcsServiceImpl",
                "setBridgeEnabled",
                141,
                "GcsService.java")
            .log("setBridgeEnabled %s", enabled);
        // Enabling needs a named account. For example, bridge_enabled true with a null account or
        // an empty name is downgraded to false, so onAccountsChanged(false, userTriggered,
        // account) runs and the callback still gets onEnabled.
        if (enabled && (account == null || TextUtils.isEmpty(account.name))) {
          GcsService.LOGGER.atWarning()
              .withStackTrace(StackSize.MEDIUM)
              .withInjectedLogSite(
                  "com/google/android/libraries/vpn/gcs/core/service/GcsService$GcsServiceImpl",
                  "setBridgeEnabled",
                  147,
                  "GcsService.java")
              .log("Attempting to set bridge with null account");
          enabled = false;
        }
        gcsLib.onAccountsChanged(enabled, userTriggered, account);
        // onEnabled means the request was processed, not that the bridge is on; a disable request
        // also ends here.
        if (cb != null) {
          cb.onEnabled();
        }
      }
    } finally {
      Binder.restoreCallingIdentity(ident);
    }
  }

  // Rethrows a checked exception that the interface methods do not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

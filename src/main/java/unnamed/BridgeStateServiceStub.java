/*
 * Server side of IBridgeStateService: onInternalTransact decodes code 1 into a VPN-status request
 * and code 2 into a signals request, turning each received binder into a callback that is either
 * the in-process object or a new proxy. Both paths pass the caller-UID gate built from the
 * application context to SystemUserUtil.runWithCallingUid. Status requests go to
 * getContinuousVpnStatus, which either sends an error bundle at once when the IPC flag is off or
 * schedules an IpcRequest that answers through a BridgeStatusListener; signals requests get an
 * error bundle sent one-way on code 2.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BridgeStateServiceStub extends AidlStub implements IBridgeStateService {
   private Context context;
   private UidVerifier gate;

   @Override
   protected final boolean onInternalTransact(int code, Parcel data, Parcel reply) throws RemoteException {
      GetSignalsCallbackProxy signalCb = null;
      ContinuousVpnStatusCallback statusCallback = null;
      switch(code) {
      case 1: {
         // A null binder leaves statusCallback null, and getContinuousVpnStatus then throws
         // RemoteException.
         IBinder binder = data.readStrongBinder();
         if (binder != null) {
            // queryLocalInterface returns the callback object itself when it lives in this
            // process; otherwise the binder is wrapped in a proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.apps.gcs.service.IGetContinuousVpnStatusCallback");
            if (localInterface instanceof ContinuousVpnStatusCallback) {
               statusCallback = (ContinuousVpnStatusCallback)localInterface;
            } else {
               statusCallback = new ContinuousVpnStatusCallbackProxy(binder);
            }
         }

         AidlParcels.enforceDataEnd(data);
         this.getContinuousVpnStatus(statusCallback);
         break;
      }
      case 2: {
         Bundle request = AidlParcels.readParcelable(data, Bundle.CREATOR);
         IBinder binder = data.readStrongBinder();
         if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.apps.gcs.service.IGetSignalsCallback");
            if (localInterface instanceof GetSignalsCallbackProxy) {
               signalCb = (GetSignalsCallbackProxy)localInterface;
            } else {
               signalCb = new GetSignalsCallbackProxy(binder);
            }
         }

         AidlParcels.enforceDataEnd(data);
         // Runs only after the whole request has been read, and even when no callback was sent.
         SystemUserUtil.runWithCallingUid(this.gate);
         // With no callback there is nobody to answer, so the request ends here and is still
         // reported as handled.
         if (signalCb == null) {
            break;
         }

         // Signals are no longer served; always answer with an error.
         Bundle errBundle = new Bundle();
         MessageBuilder b = Preferences.DEFAULT_INSTANCE.newBuilder();
         if (!b.message.isMutable()) {
            b.makeMutable();
         }

         Preferences.enableAutoSave((Preferences)b.message);
         if (!b.message.isMutable()) {
            b.makeMutable();
         }

         ((Preferences)b.message).locale = "Deprecated";
         // The error bundle holds the serialized Preferences message under the key "error", with
         // its locale set to "Deprecated".
         errBundle.putByteArray("error", ((Preferences)b.build()).toByteArray());
         Parcel errParcel = signalCb.createRequestParcel();
         AidlParcels.writeParcelable(errParcel, errBundle);
         // Code 2 is sent one-way, so this stub does not wait on the client.
         signalCb.transactOneway(2, errParcel);
         break;
      }
      default:
         return false;
      }

      // Codes 1 and 2 report handled; any other code returns false above and is left to Binder.
      return true;
   }

   @Override
   public final void getContinuousVpnStatus(ContinuousVpnStatusCallback callback) throws RemoteException {
      SystemUserUtil.runWithCallingUid(this.gate);
      if (callback == null) {
         throw new RemoteException("callback == null");
      } else {
         // Clearing the identity makes the flag read and the scheduling run as this process rather
         // than the caller; finally restores it even if onError or schedule throws.
         long identity = Binder.clearCallingIdentity();

         try {
            // With the IPC flag off the client gets its error synchronously; unlike the code 2
            // error, this message has no locale set.
            if (!(Boolean)FeatureFlags.getContinuousVpnStatusIpcEnabled.get()) {
               Bundle errBundle = new Bundle();
               MessageBuilder builder = Preferences.DEFAULT_INSTANCE.newBuilder();
               if (!builder.message.isMutable()) {
                  builder.makeMutable();
               }

               Preferences.enableAutoSave((Preferences)builder.message);
               errBundle.putByteArray("error", ((Preferences)builder.build()).toByteArray());
               callback.onError(errBundle);
            } else {
               (new IpcRequest(1, null, new BridgeStatusListener(callback))).schedule(this.context);
            }
         } finally {
            Binder.restoreCallingIdentity(identity);
         }
      }
   }

   /**
    * Leaves context and gate null, so any request reaching the gate passes null to
    * runWithCallingUid.
    */
   public BridgeStateServiceStub() {
      super("com.google.android.apps.gcs.service.IBridgeStateService");
   }

   /**
    * Keeps the application context, which both the gate and scheduled IpcRequests use.
    */
   public BridgeStateServiceStub(Context context) {
      super("com.google.android.apps.gcs.service.IBridgeStateService");
      this.context = context.getApplicationContext();
      this.gate = UidVerifier.create(this.context);
   }
}

/*
 * Receiving side of SetBridgeEnabledCallback. It maps transaction code 1 to onEnabled and code 2
 * to onDisabled and leaves both methods to subclasses; any other code returns false as unhandled.
 */
package unnamed;

import android.os.Parcel;

public abstract class SetBridgeEnabledCallbackStub extends AidlStub
        implements SetBridgeEnabledCallback {

    public SetBridgeEnabledCallbackStub() {
        super("com.google.android.apps.gcs.service.ISetBridgeEnabledCallback");
    }

    @Override
    protected final boolean onInternalTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                onEnabled();
                break;
            case 2:
                onDisabled();
                break;
            default:
                return false;
        }
        return true;
    }
}

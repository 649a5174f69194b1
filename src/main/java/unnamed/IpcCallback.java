package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** A callback to accept the final result from {@link IpcRequest}. */
public interface IpcCallback {

    /** Called when the IPC request reports success. */
    void onSuccess(Bundle resultBundle) throws RemoteException;

    /** Called when the IPC request reports failure. */
    void onFailure(Bundle resultBundle) throws RemoteException;

    /** Called when the IPC request could not be sent or timed out. */
    void onTimeout() throws RemoteException;
}

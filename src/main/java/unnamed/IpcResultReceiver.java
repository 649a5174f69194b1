package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * The receiver to handle the final result of the IPC request and be ready to trigger the callback
 * {@link IpcRequest#callback}.
 */
final class IpcResultReceiver extends ResultReceiver {

    final IpcRequest request;

    public IpcResultReceiver(IpcRequest request) {
        // A null Handler makes onReceiveResult run on the sending thread, not on a looper.
        super(null);
        this.request = request;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultBundle) {
        // Ensure that we do not process the results multiple times.
        if (!request.completed.compareAndSet(false, true)) {
            return;
        }
        // Cancel the uptime alarm since the request is completed.
        IpcRequest.MAIN_HANDLER.removeCallbacks(request.timeoutRunnable, request);
        try {
            switch (resultCode) {
                case 3: // success
                    request.callback.onSuccess(resultBundle);
                    break;
                case 2: // failure
                    request.callback.onFailure(resultBundle);
                    break;
                case 1: // timeout
                    request.callback.onTimeout();
                    break;
                default:
                    // Codes 1 to 3 must stay the same as the values used by IpcMessage and the
                    // timeout path.
                    throw new UnsupportedOperationException(
                            "Invalid result code: " + resultCode);
            }
        } catch (RemoteException e) {
            // A failing callback is ignored.
        }
    }
}

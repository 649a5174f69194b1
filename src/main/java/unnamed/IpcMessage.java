package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

/** An IPC message is described by an ID and a Bundle with arbitrary content. */
public final class IpcMessage implements Parcelable {

    public final int requestId;
    public final Bundle extras;
    private final ResultReceiver receiver;

    public IpcMessage(int requestId, Bundle extras, ResultReceiver receiver) {
        this.requestId = requestId;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Reports a successful result with the given bundle. */
    public void sendSuccess(Bundle extras) {
        // 3 is read as success by IpcResultReceiver.
        receiver.send(3, extras);
    }

    /** Reports a failed result with the given bundle. */
    public void sendFailure(Bundle extras) {
        // 2 is read as failure by IpcResultReceiver.
        receiver.send(2, extras);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in IpcMessage(Parcel): int, bundle, receiver.
        dest.writeInt(requestId);
        dest.writeBundle(extras);
        dest.writeParcelable(receiver, flags);
    }

    public static final Parcelable.Creator CREATOR = new ParcelCreator(2);

    /**
     * The fields are read back in the same order writeToParcel wrote them.
     */
    public IpcMessage(Parcel in) {
        requestId = in.readInt();
        extras = in.readBundle();
        receiver = in.readParcelable(ResultReceiver.class.getClassLoader());
    }

    /** Same as {@link #sendSuccess}. */
    public void sendResult(Bundle extras) {
        sendSuccess(extras);
    }

    /** Same as {@link #sendFailure}. */
    public void sendError(Bundle extras) {
        sendFailure(extras);
    }
}

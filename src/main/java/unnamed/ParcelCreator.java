/*
 * A Parcelable.Creator whose kind picks the type: 0 gives BatchedLogErrors read field by field, 2
 * gives IpcMessage, and any other kind, 1 included, gives ErrorBatch. newArray follows the same
 * choice.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Creates the app's parcelables from parcels; the kind says which one. */
public final class ParcelCreator implements Parcelable.Creator {

    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 0:
                return readBatchedLogErrors(source);
            case 2:
                return new IpcMessage(source);
            default:
                return new ErrorBatch(source);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new BatchedLogErrors[size];
            case 2:
                return new IpcMessage[size];
            default:
                return new ErrorBatch[size];
        }
    }

    /** Reads what BatchedLogErrors.writeToParcel wrote with {@link ParcelWriter}, skipping unknown fields. */
    private static BatchedLogErrors readBatchedLogErrors(Parcel source) {
        if (source.readInt() != ParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header");
        }
        // length counts the bytes after the length word, so end is where the object stops; for
        // example, a length of 24 read at position 8 gives end 32.
        int length = source.readInt();
        int end = source.dataPosition() + length;
        ArrayList errors = new ArrayList();
        while (source.dataPosition() < end) {
            int fieldId = source.readInt();
            int fieldLength = source.readInt();
            int fieldEnd = source.dataPosition() + fieldLength;
            // Only field 1 is read; Parcel.readList appends to errors, so a repeated field 1 adds
            // to the same list.
            if (fieldId == 1) {
                source.readList(errors, BatchedLogErrors.class.getClassLoader());
            }
            // Jumping to fieldEnd after every field, known or not, skips unknown fields and any
            // bytes readList left unread, keeping the loop aligned on field headers.
            source.setDataPosition(fieldEnd);
        }
        // Set to end even if the last field ran past it, so the next read from the parcel starts
        // right after this object.
        source.setDataPosition(end);
        return new BatchedLogErrors(errors);
    }
}

/*
 * Static helpers for binder parcels. Nullable parcelables are written with an int marker first, 0
 * for null and 1 followed by the data, and read back the same way. enforceDataEnd checks that a
 * call read everything it was sent.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads and writes the values of binder calls: nullable parcelables, interfaces, end checks. */
public final class AidlParcels {

    private AidlParcels() {}

    /** Reads a parcelable written by {@link #writeParcelable}, or null when none was written. */
    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // The marker is read first; the writer must have used writeParcelable, or every later read
        // in the parcel is misaligned.
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    /** Writes a marker, then the parcelable when it is not null. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes the binder of the interface, or null. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder, which the reader gets back as null.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Throws when the parcel still holds data the call did not read. */
    public static void enforceDataEnd(Parcel parcel) {
        // dataAvail counts the bytes after the read position: a parcel of 24 bytes read up to 16
        // leaves 8 and throws.
        int remaining = parcel.dataAvail();
        if (remaining > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + remaining);
        }
    }
}

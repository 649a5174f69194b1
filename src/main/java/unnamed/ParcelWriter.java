/*
 * Writes a zero placeholder for each length and notes the position after it; once the body is
 * written, writeLength seeks back four bytes, writes the body size and returns to the end. A
 * caller calls beginHeader, writes its fields, then passes the returned position to endHeader.
 */
package unnamed;

import android.os.Parcel;

import java.util.List;

/**
 * Writes parcelables in a self-describing layout: a header with the object's length, then each
 * field as its id, its length and its value, so a reader can skip fields it does not know.
 */
public final class ParcelWriter {

    /** Marks the start of an object. */
    static final int OBJECT_HEADER = 0x4f45;

    private ParcelWriter() {}

    /** Writes the object header with room for its length; returns where the length goes. */
    public static int beginHeader(Parcel parcel) {
        parcel.writeInt(OBJECT_HEADER);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the object's length in the room left by {@link #beginHeader}. */
    public static void endHeader(Parcel parcel, int start) {
        writeLength(parcel, start);
    }

    /** Writes a list field: id, length, then the list as written by Parcel.writeList. */
    public static void writeList(Parcel parcel, int fieldId, List list) {
        // A null list writes nothing, not even the id, so a reader finds the field absent.
        if (list == null) {
            return;
        }
        parcel.writeInt(fieldId);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        parcel.writeList(list);
        writeLength(parcel, start);
    }

    private static void writeLength(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The placeholder is the int just before start, hence start - 4; for example, start 8 and
        // end 32 write 24 at position 4.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}

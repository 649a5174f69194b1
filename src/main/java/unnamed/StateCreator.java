/*
 * Rebuilds ParcelableState objects from parcels during unparceling. createFromParcel always makes
 * a ParcelableState whatever kind holds, and newArray gives a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates {@link ParcelableState}s from parcels; the kind numbers the creator as its callers do (2 for ParcelableState). */
public final class StateCreator implements Parcelable.Creator {

    private final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new ParcelableState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableState[size];
    }
}

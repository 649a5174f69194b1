/*
 * Gives subclasses a describeContents of 0, meaning their parcels hold no file descriptors, and
 * leaves writeToParcel to each subclass.
 */
package unnamed;

import android.os.Parcelable;

/** Base of parcelables written with {@link ParcelWriter}'s self-describing layout. */
public abstract class ParcelableValue implements Parcelable {

    public ParcelableValue() {}

    @Override
    public int describeContents() {
        return 0;
    }
}

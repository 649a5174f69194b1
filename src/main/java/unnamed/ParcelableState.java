/*
 * Parcelable string-and-int pair: writeToParcel writes the string then the int, and the Parcel
 * constructor reads them in that order, so both must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableState implements Parcelable {
   public static final Parcelable.Creator CREATOR = new StateCreator(2);
   final int intValue;
   final String stringValue;

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.stringValue);
      parcel.writeInt(this.intValue);
   }

   public ParcelableState(Parcel parcel) {
      this.stringValue = parcel.readString();
      this.intValue = parcel.readInt();
   }
}

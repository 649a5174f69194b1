/*
 * Parcelable pair sent through Android's Parcel. The creator reads the string and then the int,
 * matching writeToParcel, so changing the order on either side breaks the other.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One named count of an error batch. Parcel order: name, then count. */
public final class ErrorEntry implements Parcelable {
  public static final Parcelable.Creator<ErrorEntry> CREATOR =
      new Parcelable.Creator<ErrorEntry>() {
        @Override
        public ErrorEntry createFromParcel(Parcel source) {
          return new ErrorEntry(source.readString(), source.readInt());
        }

        @Override
        public ErrorEntry[] newArray(int size) {
          // Returns an array of nulls of the requested size.
          return new ErrorEntry[size];
        }
      };

  public final String name;
  public final int count;

  public ErrorEntry(String name, int count) {
    this.name = name;
    this.count = count;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeInt(count);
  }
}

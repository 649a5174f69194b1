/*
 * Name and code travel through a Parcel as a string followed by an int. createFromParcel must keep
 * this order in step with writeToParcel, or each field would be read from the wrong position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One error of an error batch: its name and code. Parcel order: name, then code. */
public final class ErrorItem implements Parcelable {
  public static final Parcelable.Creator<ErrorItem> CREATOR =
      new Parcelable.Creator<ErrorItem>() {
        @Override
        public ErrorItem createFromParcel(Parcel source) {
          return new ErrorItem(source.readString(), source.readInt());
        }

        @Override
        public ErrorItem[] newArray(int size) {
          return new ErrorItem[size];
        }
      };

  public final String name;
  public final int code;

  public ErrorItem(String name, int code) {
    this.name = name;
    this.code = code;
  }

  @Override
  public int describeContents() {
    // No special contents such as file descriptors, so the flag is 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeInt(code);
  }
}

/*
 * A Parcelable holding one int; writeToParcel writes it and CREATOR reads it back in the same
 * single-int layout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status code sent with a bridge-state bundle to Tycho's bridge status service.
 */
public final class BridgeStatus implements Parcelable {
  public static final Parcelable.Creator<BridgeStatus> CREATOR =
      new Parcelable.Creator<BridgeStatus>() {
        @Override
        public BridgeStatus createFromParcel(Parcel source) {
          // Must read exactly what writeToParcel writes, one int, or the received status code
          // would be wrong.
          return new BridgeStatus(source.readInt());
        }

        @Override
        public BridgeStatus[] newArray(int size) {
          return new BridgeStatus[size];
        }
      };

  public final int code;

  public BridgeStatus(int code) {
    this.code = code;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(code);
  }
}

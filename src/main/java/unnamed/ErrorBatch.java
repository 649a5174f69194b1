/*
 * Parcelable batch of error data that is written and read in one fixed field order: names,
 * aliases, errors, count, label, tags, entries, states. The Parcel constructor must read exactly
 * the order writeToParcel writes, because a Parcel has no field names; moving a field on either
 * side shifts every field after it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class ErrorBatch implements Parcelable {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(3);

  int count;
  ErrorItem[] errors;
  ArrayList names;
  ArrayList aliases;
  /**
   * Until a parcel is read, label is null and tags and entries are empty lists, while names,
   * aliases and states stay null.
   */
  String label = null;
  ArrayList tags = new ArrayList();
  ArrayList entries = new ArrayList();
  ArrayList states;

  public ErrorBatch() {

  }

  public ErrorBatch(Parcel src) {
    this.names = src.createStringArrayList();
    this.aliases = src.createStringArrayList();
    this.errors = src.createTypedArray(ErrorItem.CREATOR);
    this.count = src.readInt();
    this.label = src.readString();
    this.tags = src.createStringArrayList();
    this.entries = src.createTypedArrayList(ErrorEntry.CREATOR);
    this.states = src.createTypedArrayList(ParcelableState.CREATOR);
  }

  public final int describeContents() {
    // Returns 0 because nothing in the batch carries a file descriptor.
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(this.names);
    dest.writeStringList(this.aliases);
    dest.writeTypedArray(this.errors, flags);
    dest.writeInt(this.count);
    dest.writeString(this.label);
    dest.writeStringList(this.tags);
    dest.writeTypedList(this.entries);
    dest.writeTypedList(this.states);
  }
}

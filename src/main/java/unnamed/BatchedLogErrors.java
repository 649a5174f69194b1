/*
 * Parcelable value that wraps a list of errors in a read-only view. Equality and the hash depend
 * only on that list. Writing goes through ParcelWriter: a header, then the list as field 1, then a
 * call that closes the header at the recorded start.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BatchedLogErrors extends ParcelableValue {

  public final List errors;

  public BatchedLogErrors(List errors) {
    // unmodifiableList is a view, so later changes made through the caller's list still show here.
    this.errors = Collections.unmodifiableList(errors);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BatchedLogErrors)) {
      return false;
    }
    BatchedLogErrors that = (BatchedLogErrors) o;
    return this.errors.equals(that.errors);
  }

  @Override
  public final int hashCode() {
    // Hashes a one-element array so that the result follows the list's own hash.
    return Arrays.hashCode(new Object[]{this.errors});
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The returned start position must be passed to endHeader once the fields are written.
    int start = ParcelWriter.beginHeader(out);
    ParcelWriter.writeList(out, 1, this.errors);
    ParcelWriter.endHeader(out, start);
  }

  @Override
  public final String toString() {
    return "BatchedLogErrorParcelable[LogErrors: " + this.errors + "]";
  }

  public static final Parcelable.Creator CREATOR = new ParcelCreator(0);
}

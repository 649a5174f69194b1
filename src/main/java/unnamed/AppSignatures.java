/*
 * Wraps the list it is given without copying it, so later changes to that list are seen through
 * this object.
 */
package unnamed;

import android.content.pm.Signature;

import java.util.List;

/** The signing certificates of the app's own package. */
public final class AppSignatures {
  public final List<Signature> signatures;

  public AppSignatures(List<Signature> signatures) {
    this.signatures = signatures;
  }
}

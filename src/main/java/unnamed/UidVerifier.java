/*
 * An immutable verifier. create binds the application context and this process's uid, and forUid
 * makes a copy aimed at another uid. verify passes at once for this app's own uid; otherwise it
 * compares the signature of each package under the uid with this app's package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks a binder caller: this app's own uid passes, and so does a uid holding a package signed
 * with the same certificate as this app; any other caller gets a SecurityException.
 */
public final class UidVerifier {
  private final Context context;
  private final int uid;

  private UidVerifier(Context context, int uid) {
    this.context = context;
    this.uid = uid;
  }

  /** A verifier for this app; pick the caller with forUid. */
  public static UidVerifier create(Context context) {
    return new UidVerifier(context.getApplicationContext(), Process.myUid());
  }

  public UidVerifier forUid(int uid) {
    return new UidVerifier(context, uid);
  }

  /** Throws SecurityException unless the uid is this app's or holds a package signed like it. */
  public void verify() {
    // This app's own uid skips the PackageManager lookup.
    if (uid == Process.myUid()) {
      return;
    }
    PackageManager packageManager = context.getPackageManager();
    String[] packages = packageManager.getPackagesForUid(uid);
    // Null means the uid has no packages, which falls through to the exception.
    if (packages != null) {
      for (String packageName : packages) {
        // One matching package is enough: a uid shared by packages A and B passes if only B
        // matches.
        if (packageManager.checkSignatures(context.getPackageName(), packageName)
            == PackageManager.SIGNATURE_MATCH) {
          return;
        }
      }
    }
    throw new SecurityException("Uid " + uid + " is not signed with the expected certificate");
  }
}

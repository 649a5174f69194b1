/*
 * Makes SecurityPolicy objects that decide by the caller's uid: one admits only this app's own
 * uid, the other admits a uid when any package under it is on a fixed list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;

/** Ready-made {@link SecurityPolicy} instances. */
public final class SecurityPolicies {

    private SecurityPolicies() {}

    /** Allows only callers that run under this process's own uid. */
    public static SecurityPolicy internalOnly() {
        return new SecurityPolicy() {
            @Override
            public Status checkAuthorization(int uid) {
                // Compares with this process's uid, so any caller running under the same uid
                // passes; every other uid gets PERMISSION_DENIED with the description.
                return uid == Process.myUid()
                        ? Status.OK
                        : Status.PERMISSION_DENIED.withDescription("Rejected by (internal-only) security policy");
            }
        };
    }

    /** Allows callers whose uid holds at least one of the given packages. */
    public static SecurityPolicy allowPackages(Context context, Iterable packageNames) {
        final PackageManager packageManager = context.getPackageManager();
        // The names are copied into a set once, so later changes to packageNames do not reach the
        // policy; an element that is not a String fails the cast here.
        final Set<String> allowed = new HashSet<>();
        for (Object name : packageNames) {
            allowed.add((String) name);
        }
        return new SecurityPolicy() {
            @Override
            public Status checkAuthorization(int uid) {
                // A uid can carry several packages, and one listed package is enough; a null array
                // falls through to denial.
                String[] packages = packageManager.getPackagesForUid(uid);
                if (packages != null) {
                    for (String name : packages) {
                        if (allowed.contains(name)) {
                            return Status.OK;
                        }
                    }
                }
                return Status.PERMISSION_DENIED.withDescription(
                        "Rejected by package policy: uid " + uid + " holds none of " + allowed);
            }
        };
    }
}

/*
 * Keeps the application context and asks PackageManager for this app's signing certificates,
 * turning every missing piece into an empty list instead of null or an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reads facts about this app's own package. */
public final class PackageInfoUtil {
    private final Context context;

    private PackageInfoUtil(Context context) {
        this.context = context;
    }

    public static PackageInfoUtil forContext(Context context) {
        // The application context is kept rather than the one passed in, so holding this object
        // does not keep an activity alive.
        return new PackageInfoUtil(context.getApplicationContext());
    }

    /** Returns the certificates the app is signed with, or an empty list if unknown. */
    public List<Signature> getCertificates() {
        try {
            // GET_SIGNING_CERTIFICATES and the signingInfo field exist only from API 28.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            SigningInfo signingInfo = info.signingInfo;
            if (signingInfo == null) {
                return Collections.emptyList();
            }
            // With several signers the current APK signers are returned; with one, its
            // signing-certificate history, which also holds earlier certificates after key
            // rotation.
            Signature[] signers = signingInfo.hasMultipleSigners()
                    ? signingInfo.getApkContentsSigners()
                    : signingInfo.getSigningCertificateHistory();
            // Arrays.asList gives a fixed-size view of the array, so callers cannot add or remove
            // entries.
            return signers == null ? Collections.emptyList() : Arrays.asList(signers);
        } catch (PackageManager.NameNotFoundException e) {
            return Collections.emptyList();
        }
    }
}

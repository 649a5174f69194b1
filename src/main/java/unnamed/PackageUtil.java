/*
 * Answers package questions through PackageManager. It looks up PackageInfo for the current or a
 * named package and checks whether the current package is GCS or Tycho. It also reports whether
 * GCS is installed or disabled, and whether this app holds a network settings or carrier
 * provisioning permission. Lookups go through getPackageInfoOrNull, which turns a missing package
 * into null; getCurrentPackageInfoOrThrow turns that null into an IllegalStateException.
 * getSignatureSha1 hashes the first signer and encodes the digest with a lower-case variant of
 * BinaryEncoding.DEFAULT_ENCODING, which it builds on first use and caches.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Provides convenient utility methods to obtain information about the packages available on the
 * device.
 */
public final class PackageUtil {

  private static final FluentLogger logger = FluentLogger.forName(
      "com/google/android/libraries/vpn/gcs/core/common/platform/PackageUtil");

  /** GCS package name */
  public static final PackageName GCS_PACKAGE =
      new PackageName("com.google.android.apps.gcs");

  /** Tycho Package name */
  public static final PackageName TYCHO_PACKAGE =
      new PackageName("com.google.android.apps.tycho");

  /** Returns {@link PackageInfo} for the current package. */
  public static PackageInfo getCurrentPackageInfo(Context context) {
    // Unlike getPackageInfo, a missing result throws IllegalStateException here instead of
    // returning null.
    return getCurrentPackageInfoOrThrow(context, /* flags= */ 0);
  }

  /** Returns {@link PackageInfo} for the given package name or null if it doesn't exist. */
  public static PackageInfo getPackageInfo(Context context, String packageName) {
    return getPackageInfoOrNull(context, packageName, /* flags= */ 0);
  }

  /** Returns the encoded SHA1 digest of the current package's signer. Returns null if it fails. */
  public static String getSignatureSha1(Context context) {
    // GET_SIGNING_CERTIFICATES makes signingInfo available; if the current package is not found,
    // this throws instead of returning null.
    PackageInfo packageInfo = getCurrentPackageInfoOrThrow(
        context, PackageManager.GET_SIGNING_CERTIFICATES);
    SigningInfo signingInfo = packageInfo.signingInfo;
    // Each guard returns null before any indexing: no signing info, no signer array, an empty
    // array or a null first entry. Only the first APK contents signer is hashed.
    if (signingInfo == null
        || signingInfo.getApkContentsSigners() == null
        || signingInfo.getApkContentsSigners().length == 0
        || signingInfo.getApkContentsSigners()[0] == null) {
      return null;
    }
    Signature signature = signingInfo.getApkContentsSigners()[0];
    try {
      MessageDigest md = MessageDigest.getInstance("SHA1");
      // The SHA-1 digest of the certificate's encoded bytes, 20 bytes long, is what gets encoded
      // below.
      byte[] publicKey = md.digest(signature.toByteArray());
      // Lazily builds and caches the lower-case variant of the encoding.
      BinaryEncoding baseEncoding = BinaryEncoding.DEFAULT_ENCODING;
      BinaryEncoding lowerCaseEncoding = ((StandardEncoding) baseEncoding).lowerCaseCache;
      if (lowerCaseEncoding == null) {
        EncodingAlphabet alphabet = ((StandardEncoding) baseEncoding).alphabet;
        char[] chars = alphabet.chars;
        // Only the first upper-case character found does any work, and the loop breaks after it;
        // an alphabet with no upper-case characters falls through, and the base encoding is then
        // reused.
        for (char ch : chars) {
          if (AsciiChars.isUpperCase(ch)) {
            char[] alphabetChars = alphabet.chars;
            int length = alphabetChars.length;
            int i = 0;
            boolean hasLowerCase;
            while (true) {
              if (i >= length) {
                hasLowerCase = false;
                break;
              }
              if (AsciiChars.isLowerCase(alphabetChars[i])) {
                hasLowerCase = true;
                break;
              }
              i++;
            }
            // The scan above sets hasLowerCase when any character is lower case, so an alphabet
            // that mixes both cases is rejected here.
            Checks.checkState(!hasLowerCase, "Cannot call lowerCase() on a mixed-case alphabet");
            char[] lowerChars = new char[alphabet.chars.length];
            int index = 0;
            while (true) {
              char[] sourceChars = alphabet.chars;
              if (index >= sourceChars.length) {
                break;
              }
              int value = sourceChars[index];
              if (AsciiChars.isUpperCase((char) value)) {
                // XOR with 0x20 turns an ASCII upper-case letter into lower case, e.g. 'A' (65)
                // becomes 'a' (97); other characters are copied unchanged.
                value ^= 0x20;
              }
              lowerChars[index] = (char) value;
              index++;
            }
            EncodingAlphabet lowerAlphabet =
                new EncodingAlphabet(alphabet.name.concat(".lowerCase()"), lowerChars);
            // When the original alphabet ignored case but the lowered one does not, the decode
            // table is widened so that both cases of a letter decode to the same value.
            if (alphabet.ignoreCase && !lowerAlphabet.ignoreCase) {
              byte[] decodabet = lowerAlphabet.decodabet;
              byte[] newDecodabet = Arrays.copyOf(decodabet, decodabet.length);
              // For each letter A to Z: a missing upper-case entry (-1) takes the lower-case
              // value; otherwise the upper-case value is copied into the lower-case slot, but if
              // that slot already has any entry this throws. E.g. if 'a' decodes to 10 and 'A' is
              // -1, 'A' is set to 10.
              for (int upper = 65; upper <= 90; upper++) {
                int lower = upper | 0x20;
                byte[] lowerDecodabet = lowerAlphabet.decodabet;
                byte upperValue = lowerDecodabet[upper];
                byte lowerValue = lowerDecodabet[lower];
                if (upperValue == -1) {
                  newDecodabet[upper] = lowerValue;
                } else {
                  char upperChar = (char) upper;
                  char lowerChar = (char) lower;
                  if (lowerValue != -1) {
                    throw new IllegalStateException(Checks.format(
                        "Can't ignoreCase() since '%s' and '%s' encode different values",
                        Character.valueOf(upperChar), Character.valueOf(lowerChar)));
                  }
                  newDecodabet[lower] = upperValue;
                }
              }
              alphabet = new EncodingAlphabet(
                  lowerAlphabet.name.concat(".ignoreCase()"), lowerAlphabet.chars, newDecodabet, true);
              break;
            }
            alphabet = lowerAlphabet;
            break;
          }
        }
        // Reference equality tells whether any lowering happened; if none did, the base encoding
        // serves as its own lower-case variant.
        if (alphabet == ((StandardEncoding) baseEncoding).alphabet) {
          lowerCaseEncoding = baseEncoding;
        } else {
          Character paddingChar = ((StandardEncoding) baseEncoding).paddingChar;
          lowerCaseEncoding = new HexEncoding(alphabet);
        }
        ((StandardEncoding) baseEncoding).lowerCaseCache = lowerCaseEncoding;
      }
      // The encoding built or cached above turns the digest bytes into the returned string.
      return lowerCaseEncoding.encode(publicKey);
    } catch (NoSuchAlgorithmException e) {
      // A missing SHA1 provider is logged at severe level, and the method then falls through to
      // return null.
      LogHelper.logWithCause(logger.atSevere(), "SHA1 not supported by MessageDigest unexpectedly",
          "com/google/android/libraries/vpn/gcs/core/common/platform/PackageUtil", "getSignature",
          '\u008e', "PackageUtil.java", e);
    }
    return null;
  }

  /**
   * Returns
   *   * true if GCS app is disabled.
   *   * false on all other conditions, including when GCS app is not installed.
   */
  public static boolean isDisabled(Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      // MATCH_DISABLED_COMPONENTS lets the lookup find GCS even while it is disabled, so its
      // enabled flag can be read; a package that is not installed yields false through the catch.
      ApplicationInfo info =
          pm.getApplicationInfo(GCS_PACKAGE.getName(), PackageManager.MATCH_DISABLED_COMPONENTS);
      return !info.enabled;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** Returns true if GCS is installed, false otherwise. */
  public static boolean isGcsInstalled(Context context) {
    return getPackageInfo(context, GCS_PACKAGE.getName()) != null;
  }

  /** Returns whether the current package is GCS or not. */
  public static boolean isGcsPackage(Context context) {
    return GCS_PACKAGE.getName().equals(context.getPackageName());
  }

  /** Returns whether the current package is Google VPN related tools (GCS, Tycho) or not. */
  public static boolean isGoogleVpnApp(Context context) {
    return isGcsPackage(context) || isTychoPackage(context);
  }

  /**
   * Returns whether this app may manage the device's Passpoint profiles, that is holds the network
   * settings or carrier provisioning permission.
   */
  public static boolean isPasspointManaged(Context context) {
    // A result of 0 equals PackageManager.PERMISSION_GRANTED, and either permission is enough.
    return PermissionUtil.checkSelfPermission(context, "android.permission.NETWORK_SETTINGS") == 0
        || PermissionUtil.checkSelfPermission(
                context, "android.permission.NETWORK_CARRIER_PROVISIONING")
            == 0;
  }

  /** Returns whether the current package is Tycho or not. */
  public static boolean isTychoPackage(Context context) {
    return TYCHO_PACKAGE.getName().equals(context.getPackageName());
  }

  private static PackageInfo getCurrentPackageInfoOrThrow(Context context, int flags) {
    // This reuses the null-returning lookup with the running package's own name.
    PackageInfo packageInfo = getPackageInfoOrNull(context, context.getPackageName(), flags);
    if (packageInfo == null) {
      throw new IllegalStateException("Current package info not found!");
    }
    return packageInfo;
  }

  private static PackageInfo getPackageInfoOrNull(
      Context context, String packageName, int flags) {
    PackageManager pm = context.getPackageManager();
    try {
      // NameNotFoundException for an absent package becomes null, while other exceptions propagate
      // to the caller.
      return pm.getPackageInfo(packageName, flags);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}

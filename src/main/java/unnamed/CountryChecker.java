package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import j$.util.Optional;
import j$.util.function.Predicate$_CC;

import java.util.List;
import java.util.Locale;

/** Checks if the device country code is in an approved list. */
public final class CountryChecker {
  private static final FluentLogger logger =FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/common/country/CountryChecker");

  /**
   * Gets the country code from Android APIs, and from a flag if the Android country code is empty.
   *
   * @return A 2 character upper case country code, else null.
   */
  public static String getCountryCode(Context context) {
    String androidProvidedCountryCode = null;

    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Only GSM phones supply the network country; other phone types fall back to the flag.
    if (telephonyManager != null && telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
      androidProvidedCountryCode = telephonyManager.getNetworkCountryIso();
    }

    // An empty code from the network, or no code at all, falls back to the device country flag.
    if (TextUtils.isEmpty(androidProvidedCountryCode)) {
      androidProvidedCountryCode = (String) CountryFlags.deviceCountryFlag.get();
    }

    // Codes that are not exactly two characters are dropped, so three-letter values give null.
    if (!TextUtils.isEmpty(androidProvidedCountryCode)
        && androidProvidedCountryCode.length() == 2) {
      // Locale.US avoids locale-dependent case mapping, such as the Turkish dotted i.
      return androidProvidedCountryCode.toUpperCase(Locale.US);
    }
    return null;
  }

  /**
   * Checks if the country should be opted in.
   *
   * @param context used for reading country code using Android API, can be context of any app
   * @param restrictFlag {@link Boolean} for reading if country restriction should be enforced
   * @param countryListFlag comma-separated list of country codes
   * @return true iff restrictFlag is false, or current country code is found in {@code
   *     countryListFlag}
   */
  public static boolean isApprovedCountry(
      Context context, Flag restrictFlag, Flag countryListFlag) {
    return isApprovedCountryWithOverride(
        context, Optional.empty(), restrictFlag, countryListFlag);
  }

  /**
   * Checks if the country should be opted in.
   *
   * @param context used for reading country code using Android API, can be context of any app
   * @param countryCodeOverride {@link String} used instead of the detected code when not empty
   * @param restrictFlag {@link Boolean} for reading if country restriction should be enforced
   * @param countryListFlag comma-separated list of country codes
   * @return true iff restrictFlag is false, or current country code is found in {@code
   *     countryListFlag}
   */
  @SuppressWarnings("unchecked")
  public static boolean isApprovedCountryWithOverride(
      Context context,
      Optional countryCodeOverride,
      Flag restrictFlag,
      Flag countryListFlag) {
    boolean shouldRestrictCountry = (Boolean) restrictFlag.get();
    // With no restriction, every device is approved, even one with no country code.
    if (!shouldRestrictCountry) {
      return true;
    }

    // getCountryCode always runs, even when the override is used, because orElse evaluates its
    // argument first.
    String countryCodeAtStartup =
        (String)
            countryCodeOverride
                .filter(Predicate$_CC.not(PredicateFilter.isEmptyString))
                .orElse(getCountryCode(context));

    // An undetectable country is never approved while restriction is on.
    if (TextUtils.isEmpty(countryCodeAtStartup)) {
      logger.atInfo()
                  .withInjectedLogSite(
                      "com/google/android/libraries/vpn/gcs/core/common/country/CountryChecker",
                      "isInApprovedCountry",
                      45,
                      "CountryChecker.java")
          .log("Failed to detect country code");
      return false;
    }

    CharSequence approvedCountryList = (CharSequence) countryListFlag.get();
    List<String> countries =
        Splitter.on(',').splitToList(approvedCountryList);
    for (String country : countries) {
      // The first matching list entry approves; an empty list approves nothing.
      if (ProtoEnum.matchesCountry(countryCodeAtStartup, country)) {
        return true;
      }
    }

    return false;
  }
}

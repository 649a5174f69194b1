/*
 * Builds two flag objects once, when the class loads. It copies every setting from a factory for
 * the "phenotype_prefs" store into a second factory, passing true as the sixth argument. From that
 * factory it reads a long flag that defaults to 0 and a string flag that defaults to null.
 */
package unnamed;

import android.net.Uri;

public final class PhenotypeFlags2 {
    private static final PhenotypeFlagFactory defaultFlags;

    public static final Flag androidIdFlag;

    public static final Flag deviceCountryFlag;

    static {
        PhenotypeFlagFactory baseFlags = new PhenotypeFlagFactory("phenotype_prefs");
        String prefsName = baseFlags.prefsName;
        Uri contentUri = baseFlags.contentUri;
        String gservicesPrefix = baseFlags.gservicesPrefix;
        String phenotypePrefix = baseFlags.phenotypePrefix;
        boolean skipGservices = baseFlags.skipGservices;
        boolean autoSubpackage = baseFlags.autoSubpackage;
        // Same settings as the base factory, with gservices reads forced on.
        defaultFlags = new PhenotypeFlagFactory(prefsName, contentUri, gservicesPrefix, phenotypePrefix,
                skipGservices, true, autoSubpackage);
        // Both flags come from the derived factory, so they share its prefixes and store settings.
        androidIdFlag = defaultFlags.getLongFlag("android_id", 0L);
        deviceCountryFlag = defaultFlags.getStringFlag("device_country", null);
    }
}

/*
 * Immutable settings shared by the Flags it creates. Each with-method or skipGservices returns a
 * copy with one setting changed. Each flag method passes this factory, the name, the default and a
 * type constant to the Flag constructor.
 */
package unnamed;

import android.net.Uri;

/**
 * Creates {@link Flag}s that share one store: the SharedPreferences file prefsName and/or the
 * Phenotype content provider contentUri, with phenotypePrefix put before each flag name there and
 * gservicesPrefix before each name looked up in Gservices.
 */
public final class PhenotypeFlagFactory {
    /**
     * prefsName and contentUri may each be null; each single-argument constructor sets exactly one
     * of them.
     */
    public final String prefsName;
    public final Uri contentUri;
    public final String gservicesPrefix;
    public final String phenotypePrefix;
    public final boolean skipGservices;
    public final boolean forceGservices;
    public final boolean autoSubpackage;

    public PhenotypeFlagFactory(String prefsName) {
        // Only the prefs file is set; both prefixes are empty and all three booleans are false.
        this(prefsName, null, "", "", false, false, false);
    }

    public PhenotypeFlagFactory(Uri contentUri) {
        // Only the content URI is set; both prefixes are empty and all three booleans are false.
        this(null, contentUri, "", "", false, false, false);
    }

    /**
     * Stores every argument as given, with no null checks; the final fields are shared by every
     * flag this factory makes.
     */
    public PhenotypeFlagFactory(String prefsName, Uri contentUri, String gservicesPrefix, String phenotypePrefix,
            boolean skipGservices, boolean forceGservices, boolean autoSubpackage) {
        this.prefsName = prefsName;
        this.contentUri = contentUri;
        this.gservicesPrefix = gservicesPrefix;
        this.phenotypePrefix = phenotypePrefix;
        this.skipGservices = skipGservices;
        this.forceGservices = forceGservices;
        this.autoSubpackage = autoSubpackage;
    }

    /**
     * Replaces phenotypePrefix rather than adding to it; the earlier prefix is dropped.
     */
    public PhenotypeFlagFactory withPrefix(String prefix) {
        return new PhenotypeFlagFactory(prefsName, contentUri, gservicesPrefix, prefix, skipGservices, forceGservices, autoSubpackage);
    }

    /**
     * The namespace becomes gservicesPrefix, and phenotypePrefix stays as it was.
     */
    public PhenotypeFlagFactory withNamespace(String namespace) {
        return new PhenotypeFlagFactory(prefsName, contentUri, namespace, phenotypePrefix, skipGservices, forceGservices, autoSubpackage);
    }

    /**
     * Sets only skipGservices; nothing here turns it off again, so a factory made before this call
     * must be kept to get flags without it.
     */
    public PhenotypeFlagFactory skipGservices() {
        return new PhenotypeFlagFactory(prefsName, contentUri, gservicesPrefix, phenotypePrefix, true, forceGservices, autoSubpackage);
    }

    public Flag<Boolean> booleanFlag(String name, boolean defaultValue) {
        // Each flag method pairs its Java type with the matching Flag type constant and passes
        // false as the last argument.
        return new Flag<>(this, name, defaultValue, Flag.TYPE_BOOLEAN, false);
    }

    public Flag<Integer> intFlag(String name, int defaultValue) {
        return new Flag<>(this, name, defaultValue, Flag.TYPE_INT, false);
    }

    public Flag<Long> longFlag(String name, long defaultValue) {
        return new Flag<>(this, name, defaultValue, Flag.TYPE_LONG, false);
    }

    public Flag<Float> floatFlag(String name, float defaultValue) {
        return new Flag<>(this, name, defaultValue, Flag.TYPE_FLOAT, false);
    }

    public Flag<String> stringFlag(String name, String defaultValue) {
        return new Flag<>(this, name, defaultValue, Flag.TYPE_STRING, false);
    }

    // The flag classes call the same factory methods by several names.

    public Flag<Boolean> createBoolean(String name, boolean defaultValue) {
        return booleanFlag(name, defaultValue);
    }

    public Flag<Boolean> getBooleanFlag(String name, boolean defaultValue) {
        return booleanFlag(name, defaultValue);
    }

    /**
     * Despite the general name, this takes an int default and makes an integer flag, the same as
     * createInteger.
     */
    public Flag<Integer> createFlag(String name, int defaultValue) {
        return intFlag(name, defaultValue);
    }

    public Flag<Integer> createInteger(String name, int defaultValue) {
        return intFlag(name, defaultValue);
    }

    public Flag<Integer> getIntFlag(String name, int defaultValue) {
        return intFlag(name, defaultValue);
    }

    public Flag<Long> createLong(String name, long defaultValue) {
        return longFlag(name, defaultValue);
    }

    public Flag<Long> getLongFlag(String name, long defaultValue) {
        return longFlag(name, defaultValue);
    }

    public Flag<String> createString(String name, String defaultValue) {
        return stringFlag(name, defaultValue);
    }

    public Flag<String> getStringFlag(String name, String defaultValue) {
        return stringFlag(name, defaultValue);
    }
}

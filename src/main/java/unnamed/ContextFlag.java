/*
 * Reads a flag's value with a cache keyed on Flag.generation. The no-argument get falls back to
 * the default while the static Flag.context is unset. A lookup checks the unlock state, opens the
 * named preferences store and converts the stored value. A cached value is reused only while
 * caching is on and the generation is unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserManager;
import android.util.Base64;

import java.util.Set;

/**
 * A flag of a Phenotype config package, read through a Context. A value set on the device is
 * stored in the SharedPreferences file named after the config package (with "#" and the app's
 * package appended when the flag is auto-subpackaged), under the flag's name; proto-typed values
 * are stored Base64-encoded. Without a stored value the default applies.
 */
public final class ContextFlag {
    private final String name;
    private final Object defaultValue;
    private final int type;
    private final FlagValueParser parser;
    private final String configPackage;
    private final Set logSources;
    private final boolean directBootAware;
    private final boolean cacheValue;
    private final boolean autoSubpackage;
    /**
     * Starts at -1, so the first get reads the store unless Flag.generation itself returns -1.
     */
    private volatile int cachedGeneration = -1;
    private volatile Object cachedValue;

    ContextFlag(String name, Object defaultValue, int type, FlagValueParser parser, String configPackage,
            Set logSources, boolean directBootAware, boolean cacheValue, boolean autoSubpackage) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
        this.parser = parser;
        this.configPackage = configPackage;
        this.logSources = logSources;
        this.directBootAware = directBootAware;
        this.cacheValue = cacheValue;
        this.autoSubpackage = autoSubpackage;
    }

    public Object get() {
        Context context = Flag.context;
        return context == null ? defaultValue : get(context);
    }

    public Object get(Context context) {
        int current = Flag.generation();
        // The generation is read before the lookup. If it changes during the lookup, the value is
        // stored under the older number and the next get reads the store again.
        if (cacheValue && cachedGeneration == current) {
            return cachedValue;
        }
        Object value = lookUp(context);
        // The value is written before the generation, so a thread that sees the new generation
        // also sees its value. Values are stored even when caching is off; they are just never
        // read back.
        cachedValue = value;
        cachedGeneration = current;
        return value;
    }

    private Object lookUp(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // Before the user's first unlock, a flag not marked direct-boot aware returns its default
        // without touching storage. A missing UserManager does not block the read.
        if (!directBootAware && userManager != null && !userManager.isUserUnlocked()) {
            return defaultValue;
        }
        String storeName = autoSubpackage ? PhenotypeUtils.subpackageKey(context, configPackage) : configPackage;
        SharedPreferences prefs = Flag.watchedPrefs(context, storeName);
        // Uses getAll so a value of any stored type can be fetched by name and converted by type
        // afterwards.
        Object stored = prefs.getAll().get(name);
        if (stored == null) {
            return defaultValue;
        }
        Object value;
        if (parser != null) {
            try {
                // Proto values are stored as unpadded, unwrapped Base64 of the serialized bytes.
                value = parser.parse(Base64.decode(stored.toString(), Base64.NO_PADDING | Base64.NO_WRAP));
            } catch (Exception e) {
                // A bad encoding or a parse failure falls back to the default below.
                value = null;
            }
        } else {
            value = Flag.parse(stored, type);
        }
        // A null result from either path also means the default.
        return value != null ? value : defaultValue;
    }
}

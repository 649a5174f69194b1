/*
 * Each ConfigFlag made here refers back to this store. The file is reached only through prefs(),
 * which reads appContext on every call, so flags may be created before setup assigns it, but no
 * file is returned until then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * A SharedPreferences file of the app, named at construction, and the typed {@link ConfigFlag}s
 * kept in it. The file is reached through {@link #appContext}, which setup assigns.
 */
public final class PrefStore {
    public static volatile Context appContext;
    public final String name;

    public PrefStore(String name) {
        this.name = name;
    }

    SharedPreferences prefs() {
        Context context = appContext;
        // Returns null while appContext is unset; otherwise the lookup is repeated on each call,
        // and the file is private to the app.
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public ConfigFlag boolPref(String key, Boolean defaultValue) {
        return new ConfigFlag(this, key, ConfigFlag.TYPE_BOOLEAN, defaultValue, null);
    }

    public ConfigFlag intPref(String key, Integer defaultValue) {
        return new ConfigFlag(this, key, ConfigFlag.TYPE_INT, defaultValue, null);
    }

    public ConfigFlag longPref(String key, Long defaultValue) {
        return new ConfigFlag(this, key, ConfigFlag.TYPE_LONG, defaultValue, null);
    }

    public ConfigFlag stringPref(String key, String defaultValue) {
        return new ConfigFlag(this, key, ConfigFlag.TYPE_STRING, defaultValue, null);
    }

    public ConfigFlag stringSetPref(String key, Set<String> defaultValue) {
        return new ConfigFlag(this, key, ConfigFlag.TYPE_STRING_SET, defaultValue, null);
    }

    public ConfigFlag defineBoolean(String key, boolean defaultValue) {
        // Boxes the boolean, so this is boolPref with a default that is never null.
        return boolPref(key, defaultValue);
    }

    public ConfigFlag defineNullable(String key, Integer defaultValue) {
        // Same as intPref, and passes a null default through unchanged.
        return intPref(key, defaultValue);
    }

    public ConfigFlag protoPref(String key, MessageParser parser, ProtoMessage defaultValue) {
        // Only proto preferences carry a parser; the other kinds pass null for it.
        return new ConfigFlag(this, key, ConfigFlag.TYPE_PROTO, defaultValue, parser);
    }
}

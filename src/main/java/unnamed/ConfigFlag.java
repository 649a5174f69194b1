/*
 * Reads and writes one SharedPreferences entry, converting by the type code into booleans, ints,
 * longs, strings, string sets, or protocol messages stored as Base64 text. A stored value that
 * can't be converted also reads as the default, while writes need the preferences and throw
 * IllegalStateException without them. The many alias methods all pass to get, set, clear or isSet.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashSet;
import java.util.Set;

/**
 * One typed value of a {@link PrefStore}: reads give the stored value, or the default while none
 * is stored (or no app context is assigned yet); writing null removes the value.
 */
public final class ConfigFlag implements Preference {
    /**
     * The type code picks both the conversion in get and the putter in set; a code outside this
     * list falls to plain string handling in both.
     */
    static final int TYPE_BOOLEAN = 0;
    static final int TYPE_INT = 1;
    static final int TYPE_LONG = 2;
    static final int TYPE_STRING = 3;
    static final int TYPE_STRING_SET = 4;
    static final int TYPE_PROTO = 5;

    private final PrefStore store;
    public final String key;
    private final int type;
    private final Object defaultValue;
    /**
     * Used only by TYPE_PROTO reads.
     */
    private final MessageParser parser;

    ConfigFlag(PrefStore store, String key, int type, Object defaultValue, MessageParser parser) {
        this.store = store;
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.parser = parser;
    }

    public Object get() {
        SharedPreferences prefs = store.prefs();
        // getAll copies the whole map on each read; reading through it lets a value stored under
        // another type be found and converted below.
        Object stored = prefs == null ? null : prefs.getAll().get(key);
        if (stored == null) {
            return defaultValue;
        }
        try {
            switch (type) {
                case TYPE_BOOLEAN:
                    // A string such as "true" is parsed as well, and any other text gives false
                    // rather than an error.
                    return stored instanceof Boolean ? stored : Boolean.valueOf(stored.toString());
                case TYPE_INT:
                    // Numbers are narrowed, so a stored long 5000000000 reads as int 705032704;
                    // text that is not an integer throws, and the catch returns the default.
                    return stored instanceof Number ? ((Number) stored).intValue() : Integer.valueOf(stored.toString());
                case TYPE_LONG:
                    return stored instanceof Number ? ((Number) stored).longValue() : Long.valueOf(stored.toString());
                case TYPE_STRING_SET:
                    // A stored value that isn't a set gives the default rather than a conversion,
                    // and the copy keeps callers from changing the stored set.
                    return stored instanceof Set ? new HashSet<>((Set<?>) stored) : defaultValue;
                case TYPE_PROTO:
                    // Invalid Base64 throws IllegalArgumentException and a bad message throws
                    // InvalidProtocolException, and both end in the default.
                    return parser.parseFrom(Base64.decode(stored.toString(), Base64.NO_WRAP));
                default:
                    return stored.toString();
            }
        } catch (InvalidProtocolException | RuntimeException e) {
            return defaultValue;
        }
    }

    public void set(Object value) {
        // Passing null is the only way through set to remove the value.
        if (value == null) {
            clear();
            return;
        }
        SharedPreferences.Editor editor = editor();
        switch (type) {
            case TYPE_BOOLEAN:
                // A value of the wrong class throws ClassCastException here, before anything is
                // written.
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_INT:
                editor.putInt(key, ((Number) value).intValue());
                break;
            case TYPE_LONG:
                editor.putLong(key, ((Number) value).longValue());
                break;
            case TYPE_STRING_SET:
                // The set is copied, so later changes to the caller's set don't alter what is
                // stored.
                editor.putStringSet(key, new HashSet<>((Set<String>) value));
                break;
            case TYPE_PROTO:
                editor.putString(key, Base64.encodeToString(((ProtoMessage) value).toByteArray(), Base64.NO_WRAP));
                break;
            default:
                editor.putString(key, value.toString());
                break;
        }
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so a following get reads it.
        editor.apply();
    }

    public void clear() {
        // Like any write, this needs the preferences; removing a key that isn't stored still
        // applies without error.
        editor().remove(key).apply();
    }

    public boolean isSet() {
        SharedPreferences prefs = store.prefs();
        // Unlike get, this reports a stored value even when it can't be converted.
        return prefs != null && prefs.contains(key);
    }

    // Callers use these names for the same reads and writes.

    public Object getValue() {
        return get();
    }

    public Object value() {
        return get();
    }

    public Object read() {
        return get();
    }

    public Object getId() {
        return get();
    }

    public Object getCurrent() {
        return get();
    }

    public boolean getBoolean() {
        // Unboxing throws NullPointerException when nothing is stored and the default is null.
        return (Boolean) get();
    }

    public Set<String> getAll() {
        return (Set<String>) get();
    }

    public void write(Object value) {
        set(value);
    }

    public void put(Object value) {
        set(value);
    }

    public void setValue(Object value) {
        set(value);
    }

    public void reset() {
        clear();
    }

    public void remove() {
        clear();
    }

    public void markChanged() {
        // Removes the stored value just as clear does, so reads give the default again.
        clear();
    }

    public boolean hasValue() {
        return isSet();
    }

    private SharedPreferences.Editor editor() {
        SharedPreferences prefs = store.prefs();
        if (prefs == null) {
            // Writes made before the store has preferences fail here, while reads quietly return
            // the default.
            throw new IllegalStateException("Preferences " + store.name + " written before setup");
        }
        return prefs.edit();
    }
}

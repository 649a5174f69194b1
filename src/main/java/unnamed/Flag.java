/*
 * Caches a typed flag value against a process-wide generation counter. get returns the cached
 * value while the generation is unchanged; otherwise it runs lookUp, which walks the factory's
 * sources and parses each raw value with parse. invalidateAll bumps the generation. It is called
 * when init sees a new application context and whenever a SharedPreferences store read through
 * watchedPrefs changes. The static context, generation, listener map and store cache are shared by
 * every flag, and LOCK guards the context switch and the listener map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Phenotype flag: a named value whose default is given in code. A value set on the device wins
 * over the default; it is looked up, in order, in the factory's SharedPreferences store (key:
 * phenotype prefix + name), in the factory's Phenotype content provider when it has one, and in
 * Gservices (key: Gservices prefix + name) unless Gservices is skipped; a factory that forces
 * Gservices asks it first. A value that does not parse as the flag's type is ignored. Values are
 * cached until {@link #invalidateAll()} or a change to a SharedPreferences store. Without the
 * context given to {@link #init} a flag reads its default.
 */
public final class Flag<T> {
    /**
     * Type codes are picked by the factory methods and parse switches on them; any code not listed
     * falls to the default branch and yields the value's string form.
     */
    static final int TYPE_BOOLEAN = 0;
    static final int TYPE_INT = 1;
    static final int TYPE_LONG = 2;
    static final int TYPE_DOUBLE = 3;
    static final int TYPE_STRING = 4;
    static final int TYPE_FLOAT = 5;

    private static final Object LOCK = new Object();
    /**
     * Process-wide version of all cached values. Every flag compares its cachedGeneration with it,
     * so one increment makes every flag re-read on its next get.
     */
    private static final AtomicInteger generation = new AtomicInteger();
    /**
     * Volatile, so a lookUp on any thread sees the context set by init. It is null until init
     * runs, and until then every flag returns its default.
     */
    static volatile Context context;
    /**
     * Holds one listener per store. Keeping the listener here keeps it reachable, since the
     * platform holds registered preference listeners only weakly.
     */
    private static final Map<SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener> prefsListeners =
            new HashMap<>();

    private final PhenotypeFlagFactory factory;
    private final String name;
    private final Object defaultValue;
    private final int type;
    private final boolean skipGservices;
    /**
     * -1 never equals the counter, which starts at 0 and is only incremented, so the first get
     * always looks up.
     */
    private volatile int cachedGeneration = -1;
    private volatile Object cachedValue;

    Flag(PhenotypeFlagFactory factory, String name, Object defaultValue, int type, boolean skipGservices) {
        // At least one device store is required; Gservices alone is not enough to build a flag.
        if (factory.prefsName == null && factory.contentUri == null) {
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
        this.skipGservices = skipGservices;
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            // Only a different context invalidates; calling init again with the same application
            // context keeps every cached value.
            if (Flag.context != appContext) {
                Flag.context = appContext;
                invalidateAll();
            }
        }
    }

    public static void invalidateAll() {
        generation.incrementAndGet();
    }

    static int generation() {
        return generation.get();
    }

    public static Flag<Double> doubleFlag(PhenotypeFlagFactory factory, String name, double defaultValue, boolean skipGservices) {
        return new Flag<>(factory, name, defaultValue, TYPE_DOUBLE, skipGservices);
    }

    public static Flag<String> stringFlag(PhenotypeFlagFactory factory, String name, String defaultValue, boolean skipGservices) {
        return new Flag<>(factory, name, defaultValue, TYPE_STRING, skipGservices);
    }

    public String getName() {
        return factory.phenotypePrefix + name;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        // The generation is read before the lookup. If invalidateAll runs during lookUp, the value
        // is stored under the older number, so it is not kept. Example: the counter reads 3, it
        // moves to 4 mid-lookup, the value is cached as 3, and the next get sees 4 and reloads.
        int current = generation.get();
        if (cachedGeneration == current) {
            return (T) cachedValue;
        }
        Object value = lookUp();
        cachedValue = value;
        cachedGeneration = current;
        return (T) value;
    }

    // Callers read the value by these names too.

    public T getValue() {
        return get();
    }

    public T value() {
        return get();
    }

    public T read() {
        return get();
    }

    private Object lookUp() {
        Context context = Flag.context;
        if (context == null) {
            return defaultValue;
        }
        Object value = null;
        // When the factory forces Gservices, it is asked first and the final Gservices read below
        // is skipped, so it is never queried twice.
        if (factory.forceGservices) {
            value = readGservices(context);
        }
        if (value == null && factory.prefsName != null) {
            // Stores are keyed by getName, the phenotype prefix plus the name, while Gservices
            // uses its own prefix. The listener registered here makes any change to this store
            // invalidate every flag.
            value = parse(watchedPrefs(context, factory.prefsName).getAll().get(getName()));
        }
        if (value == null && factory.contentUri != null) {
            value = parse(storeFor(context, factory.contentUri).getFlag(getName()));
        }
        if (value == null && !factory.forceGservices) {
            value = readGservices(context);
        }
        // A value that fails to parse counts as absent, so the lookup moves on to the next source.
        // Only when every source gives null is the default used.
        return value != null ? value : defaultValue;
    }

    static SharedPreferences watchedPrefs(Context context, String name) {
        // This runs on every lookup that reads preferences, but registers only once per store
        // instance because of the map check under LOCK.
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        synchronized (LOCK) {
            if (!prefsListeners.containsKey(prefs)) {
                SharedPreferences.OnSharedPreferenceChangeListener listener = (changed, key) -> invalidateAll();
                prefs.registerOnSharedPreferenceChangeListener(listener);
                prefsListeners.put(prefs, listener);
            }
        }
        return prefs;
    }

    private Object readGservices(Context context) {
        // Either the flag's own skip or the factory's skip disables Gservices, whether it would be
        // read first or last.
        if (skipGservices || factory.skipGservices) {
            return null;
        }
        return parse(GservicesReader.getString(context.getContentResolver(), factory.gservicesPrefix + name));
    }

    private static PhenotypeFlagStore storeFor(Context context, Uri uri) {
        // Locks on the store class so two threads never create two stores for one URI; INSTANCES
        // keeps one store per URI for the process.
        synchronized (PhenotypeFlagStore.class) {
            PhenotypeFlagStore store = PhenotypeFlagStore.INSTANCES.get(uri);
            if (store == null) {
                store = new PhenotypeFlagStore(context.getContentResolver(), uri);
                PhenotypeFlagStore.INSTANCES.put(uri, store);
            }
            return store;
        }
    }

    private Object parse(Object stored) {
        return parse(stored, type);
    }

    static Object parse(Object stored, int type) {
        if (stored == null) {
            return null;
        }
        try {
            switch (type) {
                case TYPE_BOOLEAN:
                    // Boolean values pass through as they are. Text is trimmed and matched against
                    // GservicesReader's true and false patterns; text that matches neither yields
                    // null, so the next source is tried.
                    if (stored instanceof Boolean) {
                        return stored;
                    }
                    String text = stored.toString().trim();
                    if (GservicesReader.truePattern.matcher(text).matches()) {
                        return true;
                    }
                    if (GservicesReader.falsePattern.matcher(text).matches()) {
                        return false;
                    }
                    return null;
                case TYPE_INT:
                    // Stored numbers are converted with narrowing: a Long of 5000000000 read as
                    // TYPE_INT becomes its low 32 bits, and a Double of 2.9 becomes 2. Text is
                    // trimmed before parsing, so " 42 " gives 42.
                    return stored instanceof Number ? ((Number) stored).intValue() : Integer.parseInt(stored.toString().trim());
                case TYPE_LONG:
                    return stored instanceof Number ? ((Number) stored).longValue() : Long.parseLong(stored.toString().trim());
                case TYPE_DOUBLE:
                    return stored instanceof Number ? ((Number) stored).doubleValue() : Double.parseDouble(stored.toString().trim());
                case TYPE_FLOAT:
                    return stored instanceof Number ? ((Number) stored).floatValue() : Float.parseFloat(stored.toString().trim());
                // String flags and any unknown type code get the value's string form.
                default:
                    return stored.toString();
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

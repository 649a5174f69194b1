package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Phenotype flag: a named value whose default is given in code. A value set on the device wins
 * over the default; it is looked up, in order, in the factory's SharedPreferences store (key:
 * phenotype prefix + name), in the factory's Phenotype content provider when it has one, and in
 * Gservices (key: Gservices prefix + name) unless Gservices is skipped. A value that does not parse
 * as the flag's type is ignored. Values are cached until {@link #invalidateAll()}.
 */
public final class Flag<T> {
    static final int TYPE_BOOLEAN = 0;
    static final int TYPE_INT = 1;
    static final int TYPE_LONG = 2;
    static final int TYPE_DOUBLE = 3;
    static final int TYPE_STRING = 4;
    static final int TYPE_FLOAT = 5;

    private static final Object LOCK = new Object();
    private static final AtomicInteger generation = new AtomicInteger();
    static volatile Context context;

    private final PhenotypeFlagFactory factory;
    private final String name;
    private final Object defaultValue;
    private final int type;
    private final boolean skipGservices;
    private volatile int cachedGeneration = -1;
    private volatile Object cachedValue;

    Flag(PhenotypeFlagFactory factory, String name, Object defaultValue, int type, boolean skipGservices) {
        if (factory.prefsName == null && factory.contentUri == null) {
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
        this.skipGservices = skipGservices;
    }

    /** Gives every flag the application context it reads its values through. */
    public static void init(Context context) {
        synchronized (LOCK) {
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            if (Flag.context != appContext) {
                Flag.context = appContext;
                invalidateAll();
            }
        }
    }

    /** Drops every cached value, so the next read looks the value up again. */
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

    /** The key the value is stored under in the Phenotype store. */
    public String getName() {
        return factory.phenotypePrefix + name;
    }

    @SuppressWarnings("unchecked")
    public T get() {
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

    public T g() {
        return get();
    }

    public T getValue() {
        return get();
    }

    public T value() {
        return get();
    }

    private Object lookUp() {
        Context context = Flag.context;
        if (context == null) {
            return defaultValue;
        }
        Object value = null;
        if (factory.forceGservices) {
            value = readGservices(context);
        }
        if (value == null && factory.prefsName != null) {
            SharedPreferences prefs = context.getSharedPreferences(factory.prefsName, Context.MODE_PRIVATE);
            value = parse(prefs.getAll().get(getName()));
        }
        if (value == null && factory.contentUri != null) {
            value = parse(storeFor(context, factory.contentUri).getFlag(getName()));
        }
        if (value == null && !factory.forceGservices) {
            value = readGservices(context);
        }
        return value != null ? value : defaultValue;
    }

    private Object readGservices(Context context) {
        if (skipGservices || factory.skipGservices) {
            return null;
        }
        GservicesFlagSource source;
        synchronized (LOCK) {
            if (GservicesFlagSource.instance == null) {
                GservicesFlagSource.instance = new GservicesFlagSource(context);
            }
            source = GservicesFlagSource.instance;
        }
        return parse(source.getFlag(factory.gservicesPrefix + name));
    }

    private static PhenotypeFlagStore storeFor(Context context, Uri uri) {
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

    /** Converts a stored value to the given type; null when absent or unreadable. */
    static Object parse(Object stored, int type) {
        if (stored == null) {
            return null;
        }
        try {
            switch (type) {
                case TYPE_BOOLEAN:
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
                    return stored instanceof Number ? ((Number) stored).intValue() : Integer.parseInt(stored.toString().trim());
                case TYPE_LONG:
                    return stored instanceof Number ? ((Number) stored).longValue() : Long.parseLong(stored.toString().trim());
                case TYPE_DOUBLE:
                    return stored instanceof Number ? ((Number) stored).doubleValue() : Double.parseDouble(stored.toString().trim());
                case TYPE_FLOAT:
                    return stored instanceof Number ? ((Number) stored).floatValue() : Float.parseFloat(stored.toString().trim());
                default:
                    return stored.toString();
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

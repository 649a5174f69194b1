/*
 * Keeps a deadline and a map of options. withOption copies the map before adding to it, so an
 * instance and the one it was derived from, DEFAULT included, never see each other's changes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Per-call settings: a deadline and keyed options. Immutable; the with-methods return copies. */
public final class CallOptions {

    public static final CallOptions DEFAULT = new CallOptions(null, new HashMap<>());

    public final CallDeadline deadline;
    private final Map<Key, Object> options;

    private CallOptions(CallDeadline deadline, Map<Key, Object> options) {
        this.deadline = deadline;
        this.options = options;
    }

    public CallOptions withDeadline(CallDeadline newDeadline) {
        // Shares the map with this instance, which is harmless because no method changes a map
        // after construction.
        return new CallOptions(newDeadline, options);
    }

    public CallOptions withOption(Key key, Object value) {
        Map<Key, Object> copy = new HashMap<>(options);
        copy.put(key, value);
        return new CallOptions(deadline, copy);
    }

    /** The option's value, or its default when unset. */
    public Object getOption(Key key) {
        // Uses containsKey rather than a null check, so an option set explicitly to null reads as
        // null, not as the default.
        return options.containsKey(key) ? options.get(key) : key.defaultValue;
    }

    /** An option name with its default value. */
    public static final class Key {
        private final String name;
        final Object defaultValue;

        private Key(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /**
         * Each call makes a distinct key; Key keeps Object's equals, so an option matches only the
         * same Key object, not another key with the same name.
         */
        public static Key createWithDefault(String name, Object defaultValue) {
            return new Key(name, defaultValue);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

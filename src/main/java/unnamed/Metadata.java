package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The headers of a call: ordered name/value pairs, names in lower case. */
public final class Metadata {

    /** Writes and reads header values as ASCII text. */
    public static final ValueMarshaller ASCII_STRING_MARSHALLER = new ValueMarshaller() {
        @Override
        public String toAsciiString(Object value) {
            return (String) value;
        }

        @Override
        public Object parseAsciiString(String serialized) {
            return serialized;
        }
    };

    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public void put(Key key, Object value) {
        names.add(key.name);
        values.add(key.marshaller.toAsciiString(value));
    }

    /** The last value put under the key, or null. */
    public Object get(Key key) {
        for (int i = names.size() - 1; i >= 0; i--) {
            if (names.get(i).equals(key.name)) {
                return key.marshaller.parseAsciiString(values.get(i));
            }
        }
        return null;
    }

    public boolean containsKey(Key key) {
        return names.contains(key.name);
    }

    public Set<String> keys() {
        return new LinkedHashSet<>(names);
    }

    /** Adds every pair of other to this. */
    public void merge(Metadata other) {
        names.addAll(other.names);
        values.addAll(other.values);
    }

    /** The raw pairs, name then value. */
    public List<String[]> entries() {
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            list.add(new String[] {names.get(i), values.get(i)});
        }
        return list;
    }

    /** Adds a raw pair as received from a transport. */
    public void putRaw(String name, String value) {
        names.add(name.toLowerCase(Locale.ROOT));
        values.add(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Metadata(");
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(names.get(i)).append('=').append(values.get(i));
        }
        return sb.append(')').toString();
    }

    /** Converts a header value to and from its ASCII form. */
    public interface ValueMarshaller {
        String toAsciiString(Object value);

        Object parseAsciiString(String serialized);
    }

    /** A header name with the marshaller for its values. */
    public static final class Key {
        public final String name;
        final ValueMarshaller marshaller;

        private Key(String name, ValueMarshaller marshaller) {
            this.name = name.toLowerCase(Locale.ROOT);
            this.marshaller = marshaller;
        }

        public static Key of(String name, ValueMarshaller marshaller) {
            return new Key(name, marshaller);
        }

        @Override
        public String toString() {
            return "Key{name='" + name + "'}";
        }
    }
}

/*
 * Holds five sources and, on each get, either returns the second one's value or collects the
 * values of all five. The two constructors differ only in the unused array type, and neither array
 * is kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a part made of up to five others: kind 1 gives the second part (the executor the parts
 * share); kind 5 gives the values of the parts that are bound, in order.
 */
public final class CompositeSupplier implements ConfigSource {
    private final ConfigSource[] parts;
    private final int kind;

    public CompositeSupplier(ConfigSource first, ConfigSource second, ConfigSource third, ConfigSource fourth,
            ConfigSource fifth, int kind, boolean[] unused) {
        // The order is fixed, so index 1 is always the second argument.
        this.parts = new ConfigSource[] {first, second, third, fourth, fifth};
        this.kind = kind;
    }

    public CompositeSupplier(ConfigSource first, ConfigSource second, ConfigSource third, ConfigSource fourth,
            ConfigSource fifth, int kind, byte[] unused) {
        // Casting null to boolean[] selects the other constructor, so both build the same
        // supplier.
        this(first, second, third, fourth, fifth, kind, (boolean[]) null);
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 1:
                // Only the second part is asked; the other four are never called for kind 1.
                return parts[1].get();
            // Every kind except 1 lands here, not only 5, and each part is called, so none may be
            // null.
            default: {
                List values = new ArrayList();
                for (ConfigSource part : parts) {
                    Object value = part.get();
                    // Null values are skipped, so parts giving a, null, b, null, c yield [a, b,
                    // c], and the list may hold fewer than five entries.
                    if (value != null) {
                        values.add(value);
                    }
                }
                return values;
            }
        }
    }
}

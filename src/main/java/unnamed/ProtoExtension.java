/*
 * Describes one extension field and, on construction, registers it in a shared map keyed by
 * containing class and number. Lookups therefore succeed only after the class that declares the
 * extension has loaded and built it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An extension field: a numbered value that one message class carries for another. */
public final class ProtoExtension {
    /**
     * A ConcurrentHashMap, because extensions can be built during class loading on one thread
     * while other threads look them up.
     */
    private static final Map<String, ProtoExtension> known = new ConcurrentHashMap<>();

    public final ProtoMessage containingDefault;
    public final Object defaultValue;
    public final ProtoMessage messageDefault;
    public final int number;
    public final WireFieldType type;
    /** The extension's number and type. */
    public final ExtensionDescriptor descriptor;

    ProtoExtension(ProtoMessage containingDefault, Object defaultValue, ProtoMessage messageDefault, int number,
            WireFieldType type) {
        this.containingDefault = containingDefault;
        this.defaultValue = defaultValue;
        this.messageDefault = messageDefault;
        this.number = number;
        this.type = type;
        this.descriptor = new ExtensionDescriptor(number, type);
        // A second extension with the same class and number replaces the first. containingDefault
        // must be non-null, since its class forms the key.
        known.put(key(containingDefault.getClass(), number), this);
    }

    /** The extension with this number on this message class, if its declaring class is loaded. */
    static ProtoExtension find(Class<?> containingClass, int number) {
        return known.get(key(containingClass, number));
    }

    private static String key(Class<?> containingClass, int number) {
        // For example, class unnamed.ProbeResult with number 5 gives "unnamed.ProbeResult#5".
        return containingClass.getName() + "#" + number;
    }
}

/*
 * Holds extensions keyed as ProtoExtension keys them, "class name#number". A registry's map is
 * filled only by copying another registry's map in the constructor.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The extensions a parse may read, looked up by containing message and field number. */
public class ProtoExtensionRegistry {
    public static final ProtoExtensionRegistry EMPTY = new ProtoExtensionRegistry(null);

    private final Map<String, ProtoExtension> extensions = new HashMap<>();

    /** Makes a registry holding the extensions of {@code other}, or none when it is null. */
    public ProtoExtensionRegistry(ProtoExtensionRegistry other) {
        // A null source gives an empty registry, which is how EMPTY is built.
        if (other != null) {
            extensions.putAll(other.extensions);
        }
    }

    public static ProtoExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }

    /**
     * The registry for the app's own extensions. A parse finds every loaded extension of the
     * message by its number, so this needs no entries of its own.
     */
    public static ProtoExtensionRegistry getDefault() {
        return EMPTY;
    }

    public ProtoExtension findExtensionByNumber(ByteStringSource containingType, int number) {
        // The key uses the runtime class of the instance passed, so pass an instance of the
        // containing message class itself.
        return extensions.get(containingType.getClass().getName() + "#" + number);
    }
}

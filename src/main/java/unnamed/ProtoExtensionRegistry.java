package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The extensions a parse may read, looked up by containing message and field number. */
public class ProtoExtensionRegistry {
    public static final ProtoExtensionRegistry EMPTY = new ProtoExtensionRegistry(null);
    private static volatile ProtoExtensionRegistry generated;

    private final Map<String, ProtoExtension> extensions = new HashMap<>();

    /** Makes a registry holding the extensions of {@code other}, or none when it is null. */
    public ProtoExtensionRegistry(ProtoExtensionRegistry other) {
        if (other != null) {
            extensions.putAll(other.extensions);
        }
    }

    public static ProtoExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }

    /** The registry of the extensions the app declares. */
    public static ProtoExtensionRegistry getDefault() {
        if (generated == null) {
            generated = new GeneratedRegistry();
        }
        return generated;
    }

    public ProtoExtension findExtensionByNumber(ByteStringSource containingType, int number) {
        return extensions.get(containingType.getClass().getName() + "#" + number);
    }
}

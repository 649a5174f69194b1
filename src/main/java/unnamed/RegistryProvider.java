/*
 * Subclasses supply the ProtoExtensionRegistry through createRegistry.
 */
package unnamed;

/**
 * Creates the extension registry that messages are parsed with.
 */
public abstract class RegistryProvider {
    protected abstract ProtoExtensionRegistry createRegistry();
}

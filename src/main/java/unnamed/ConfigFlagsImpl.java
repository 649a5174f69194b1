/*
 * Takes one argument, keeps nothing and declares no members, so an instance carries no state.
 */
package unnamed;

/**
 * The flags of the config holder; it has no flags of its own.
 */
public final class ConfigFlagsImpl {
    public ConfigFlagsImpl(Object unused) {
    }
}

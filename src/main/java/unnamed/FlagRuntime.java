/*
 * A stateless singleton created when the class loads; referring to INSTANCE is enough to load it.
 */
package unnamed;

/**
 * The shared runtime of the config-package flags; the flag classes touch it before they create
 * their flags, so that it is set up first.
 */
public final class FlagRuntime {
    public static final FlagRuntime INSTANCE = new FlagRuntime();

    private FlagRuntime() {
    }
}

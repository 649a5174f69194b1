/*
 * An eager singleton with no state or methods of its own; INSTANCE is the only instance.
 */
package unnamed;

/** The one registry of the kinds of tunnel ({@link TunnelKind}) a diagnosis can run over. */
public final class TunnelRegistry {
    public static final TunnelRegistry INSTANCE = new TunnelRegistry();

    private TunnelRegistry() {
    }
}

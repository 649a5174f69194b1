/*
 * A compile-time constant, so code that branches on ENABLED is fixed when it is compiled.
 */
package unnamed;

/**
 * Switches of the update requests to the Play services API.
 */
public final class UpdateFlags {
    public static final boolean ENABLED = true;

    private UpdateFlags() {
    }
}

/*
 * An empty class with only a public no-argument constructor.
 */
package unnamed;

/** The process-wide marker that bridge control has been set up; see BridgeController. */
public final class BridgeHelper {

    public BridgeHelper() {
    }
}

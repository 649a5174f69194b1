/*
 * A one-method callback; apply receives the shared VcnContext to read or change.
 */
package unnamed;

/** An asynchronous VNM action result that applies on the VNM thread, whatever package the app runs as. */
public interface VnmStep {
    void apply(VcnContext vcnContext);
}

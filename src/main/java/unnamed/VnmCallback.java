/*
 * Implemented by callers of VnmHandler.addCallback, which runs onComplete on the VNM thread.
 */
package unnamed;

/** Told once when a VNM operation it was handed has completed. */
public interface VnmCallback {
    void onComplete();
}

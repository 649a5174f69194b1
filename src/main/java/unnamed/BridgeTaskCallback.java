/*
 * A callback with one no-argument run method and no result.
 */
package unnamed;

/** Passed with a request to disable Bridge; run once the request has been handled. */
public interface BridgeTaskCallback {
    void run();
}

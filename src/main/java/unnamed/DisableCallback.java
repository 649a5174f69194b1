/*
 * A single-method listener, so it can be given as a lambda.
 */
package unnamed;

/** Told once the Bridge has been disabled, locally or remotely. */
public interface DisableCallback {
    void onDisable();
}

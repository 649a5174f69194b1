/*
 * Checked exception that carries the cause of a failed hostname resolution.
 */
package unnamed;

public final class HostResolutionException extends Exception {

    public HostResolutionException(Exception e) {
        super(e);
    }
}

/*
 * Contract with two status checks and a reset action.
 */
package unnamed;

public interface StatusController {
    boolean isActive();
    boolean isReady();
    void reset();
}

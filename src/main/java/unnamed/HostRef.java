/*
 * Holds one reference to the host controller and does nothing else.
 */
package unnamed;

/** Lets an action-mode listener reach the screen that shows the action mode. */
public final class HostRef {
    public final PanelController host;

    public HostRef(PanelController host) {
        this.host = host;
    }
}

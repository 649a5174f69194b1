/*
 * Single-method callback; what refresh reloads is up to each implementer.
 */
package unnamed;

/** Something that reloads its state when asked. */
public interface Refresher {
    void refresh();
}

/*
 * Subtype of Injectable that adds no methods.
 */
package unnamed;

public interface ScopedMarker extends Injectable {
}

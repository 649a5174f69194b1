/*
 * Contract for an object that returns a stored value from get; ScopedProvider.of returns any
 * Holder unchanged instead of wrapping it.
 */
package unnamed;

public interface Holder {
    Object get();
}

/*
 * Declares one no-argument method, get, that returns an Object.
 */
package unnamed;

/** Provides a value when it is first needed. */
public interface ValueProvider {
    Object get();
}

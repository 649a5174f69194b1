/*
 * One no-argument method, get, that yields a value on each call.
 */
package unnamed;

/** Makes a value when asked; {@link ValueSupplier}s are the value factories of this app. */
public interface ValueFactory {
    Object get();
}

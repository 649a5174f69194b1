/*
 * Redeclares get from ValueFactory and adds no methods of its own.
 */
package unnamed;

/** Supplies a value on each call; whether it is shared or made anew is up to the implementation. */
public interface ValueSupplier extends ValueFactory {
    Object get();
}

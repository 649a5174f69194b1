/*
 * A value supplier that also reports its registration position.
 */
package unnamed;

/** A value made on demand, with the position it was registered at. */
public interface IndexedValue {

    int getIndex();

    /** Makes the value. */
    Object get();
}

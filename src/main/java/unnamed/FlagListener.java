/*
 * Callback fired after a flag store's values change.
 */
package unnamed;

/**
 * Told when the values of a flag store change.
 */
public interface FlagListener {
    void onChange();
}

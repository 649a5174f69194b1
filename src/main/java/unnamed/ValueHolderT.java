/*
 * The volatile field makes a value written on one thread visible to readers on others.
 */
package unnamed;

/** Receives the result of a request once it is known; holds the latest result given. */
public class ValueHolderT<T> {
    public volatile T value;
}

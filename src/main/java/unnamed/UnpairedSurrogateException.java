/*
 * The message names the bad index and the total length; for example, index 3 of 5 gives "Unpaired
 * surrogate at index 3 of 5".
 */
package unnamed;

/** Thrown when a string to encode as UTF-8 holds a surrogate char without its pair. */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}

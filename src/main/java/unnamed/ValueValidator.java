/*
 * One method that tells whether an int is accepted as a value.
 */
package unnamed;

/**
 * Tells whether a number is a known value of an enum.
 */
public interface ValueValidator {
    boolean isValid(int value);
}

/*
 * Declares one no-argument method, create, that returns an Object on each call.
 */
package unnamed;

/**
 * Creates a value on each call.
 */
public interface ValueSource {
    Object create();
}

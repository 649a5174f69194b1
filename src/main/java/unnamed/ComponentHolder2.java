/*
 * Contract for an object that yields a component on demand through get.
 */
package unnamed;

public interface ComponentHolder2 {
    Object get();
}

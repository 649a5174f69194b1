/*
 * Like Callable, except that call declares no checked exceptions.
 */
package unnamed;

/** A piece of work that produces a result when called, without checked exceptions. */
public interface UncheckedCallable {
    Object call();
}

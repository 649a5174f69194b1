/*
 * Implementations settle the future through the Completer; an exception thrown from runTask
 * escapes to the caller.
 */
package unnamed;

/**
 * Starts callback-style work and hands it the Completer that settles its future; the returned
 * object describes the work in the future's toString.
 */
public interface Resolver {
    Object runTask(Completer completer) throws Exception;
}

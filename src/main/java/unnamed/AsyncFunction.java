/*
 * Takes an untyped input and may throw while producing its future.
 */
package unnamed;

/**
 * Turns a value into the future of another value, for chaining futures.
 */
public interface AsyncFunction {
    ListenableFuture apply(Object input) throws Exception;
}

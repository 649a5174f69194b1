/*
 * An ExecutionContext enum with a single instance and no fields or behaviour of its own.
 */
package unnamed;

/**
 * The context that holds nothing.
 */
public enum EmptyExecutionContext implements ExecutionContext {
    INSTANCE
}

package unnamed;

/**
 * The context a suspended computation runs in.
 */
public interface ExecutionContext {
}

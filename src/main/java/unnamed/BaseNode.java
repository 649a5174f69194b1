/*
 * Declares the three steps of a waiter: attached at a node position, invoked with a result, then
 * released.
 */
package unnamed;

/**
 * A waiter in a list of waiters: attached at a position of a node, invoked with the result it
 * waited for, and released when it no longer waits.
 */
public abstract class BaseNode {

    public abstract void attach(Node node, int index);

    public abstract Object invoke(Object result);

    public abstract void release();
}

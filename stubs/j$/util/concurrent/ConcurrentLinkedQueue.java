// Stand-in for the j$ desugar runtime: j$.util.concurrent.ConcurrentLinkedQueue, done by java.util.concurrent.ConcurrentLinkedQueue.
package j$.util.concurrent;

/** The desugared ConcurrentLinkedQueue; all of its work is done by java.util.concurrent.ConcurrentLinkedQueue. */
public class ConcurrentLinkedQueue<E> extends java.util.concurrent.ConcurrentLinkedQueue<E> {
    public ConcurrentLinkedQueue() {
    }
}

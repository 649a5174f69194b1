/*
 * Single-method interface for callers that only need a current count.
 */
package unnamed;

/** Reports a current size, such as the number of tasks waiting in a queue. */
public interface SizeSupplier {
    int size2();
}

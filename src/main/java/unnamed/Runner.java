/*
 * A single no-argument method with no result and no checked exception.
 */
package unnamed;

/**
 * A unit of work that a TaskDispatcher runs.
 */
public interface Runner {
    void run();
}

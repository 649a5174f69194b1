/*
 * Yields a Context2; ContextExecutorService passes a provider like this into IndexedRunnable kind
 * 20.
 */
package unnamed;

public interface ContextProvider {
   Context2 getContext();
}

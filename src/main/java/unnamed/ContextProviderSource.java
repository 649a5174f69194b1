/*
 * Hands out the current ContextProvider; ContextExecutorService.execute treats null as none
 * available.
 */
package unnamed;

public interface ContextProviderSource {
   ContextProvider getContextProvider();
}

/*
 * Exposes the listening scheduled service that an object forwards to.
 */
package unnamed;

public interface ScheduledExecutorHolder {
   ListeningScheduledExecutorService getDelegate();
}

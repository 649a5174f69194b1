/*
 * Single no-argument refresh callback for implementers.
 */
package unnamed;

public interface Refreshable {
  public void refresh();
}

/*
 * Void action that may throw IOException, wrapped for timing.
 */
package unnamed;

import java.io.IOException;

public interface IoRunnable {
  void run() throws IOException;
}

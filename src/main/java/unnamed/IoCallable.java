/*
 * Value-returning action that may throw IOException, timed by TimedCall.
 */
package unnamed;

import java.io.IOException;

public interface IoCallable {
  Object call() throws IOException;
}

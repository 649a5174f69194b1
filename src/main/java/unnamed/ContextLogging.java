/*
 * Holds a shared java.util.logging Logger named io.grpc.Context.
 */
package unnamed;

import java.util.logging.Logger;

/** The java.util.logging logger of the cancellable call context. */
public final class ContextLogging {
  public static final Logger logger = Logger.getLogger("io.grpc.Context");

  private ContextLogging() {}
}

package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A static holder for a nullable reference.
 */
final class ReferenceHolder {
  /**
   * Shared across callers; access through the atomic reference for visibility between threads.
   */
  public static final AtomicReference REF = new AtomicReference();
}

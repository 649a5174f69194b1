package unnamed;

/**
 * Supplies a Bounds object through its single bounds method.
 */
public interface Producer {
  Bounds bounds();
}

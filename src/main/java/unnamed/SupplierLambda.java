/*
 * Selects its behaviour by a mode number fixed at construction; only mode 0 is handled.
 */
package unnamed;

/** Supplier made from a lambda of the app: mode 0 hands out what the wrapped source gives. */
public final class SupplierLambda implements ConfigSource {
  private final Object target;
  private final int mode;

  public SupplierLambda(Object target, int mode) {
    this.target = target;
    this.mode = mode;
  }

  @Override
  public Object get() {
    switch (mode) {
      case 0:
        return ((ConfigSource) target).get();
      default:
        // An unknown mode is caught only when get runs, not when the supplier is built.
        throw new IllegalStateException("Unknown supplier mode " + mode);
    }
  }
}

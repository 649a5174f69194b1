/*
 * A single ValueSupplier whose mode picks what get builds; first and second are cast to different
 * types for each mode.
 */
package unnamed;

/**
 * Deferred construction steps: mode 1 makes the int counter of a name in a counter registry,
 * mode 3 hands out the rate sampler of the timer service once its configuration is read.
 */
public final class TimerInitializer implements ValueSupplier {
  private final Object first;
  private final Object second;
  private final int mode;

  public TimerInitializer(Object first, Object second, int mode) {
    this.first = first;
    this.second = second;
    this.mode = mode;
  }

  @Override
  public Object get() {
    switch (mode) {
      case 1:
        return new IntCounter((CounterRegistry) first, (String) second);
      case 3:
        ((Holder) second).get();
        return first;
      default:
        // Any other mode, 2 included, fails on every get.
        throw new IllegalStateException("Unknown step " + mode);
    }
  }
}

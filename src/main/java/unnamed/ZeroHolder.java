package unnamed;

/**
 * Initializing this class also initializes Defaults.
 */
public final class ZeroHolder {

  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
    // Reading the field forces Defaults to be initialized.
    int flagsHolder = Defaults.VALUE;
  }
}

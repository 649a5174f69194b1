package unnamed;

/**
 * Static initializer chains into ZeroHolder, so loading this class also initializes ZeroHolder.
 */
public final class FlagsHolder {

  public static final int DEFAULT_FLAGS ;

  static {
    DEFAULT_FLAGS = 0;
    // Reading the field forces ZeroHolder to be initialized.
    int holder = ZeroHolder.DEFAULT_FLAGS;
  }
}

package unnamed;

/**
 * Loading this class also initializes FlagsHolder, and through it the rest of the chain.
 */
public final class DefaultHolder {
  public static final ObjectBox EMPTY = new ObjectBox();

  static {
    // Reading the field forces FlagsHolder to be initialized.
    int flags = FlagsHolder.DEFAULT_FLAGS;
  }
}

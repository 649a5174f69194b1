/*
 * Holds SQL text and an argument array of fixed length; acquire always allocates a new instance.
 */
package unnamed;

/** An SQL query with its bound string arguments, taken for one use and released after it. */
public final class BoundQuery {
  public final String sql;
  public final String[] args;

  private BoundQuery(String sql, int argCount) {
    this.sql = sql;
    this.args = new String[argCount];
  }

  public static BoundQuery acquire(String sql, int argCount) {
    return new BoundQuery(sql, argCount);
  }

  /** Binds the argument at a 1-based index. */
  public void bindString(int index, String value) {
    // Index 1 fills args[0]; 0 or anything above argCount throws ArrayIndexOutOfBoundsException.
    args[index - 1] = value;
  }

  public void release() {
    // Clears the arguments only; sql stays set.
    java.util.Arrays.fill(args, null);
  }
}

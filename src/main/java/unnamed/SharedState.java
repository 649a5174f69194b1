/*
 * Global lock object and a volatile record that starts as Absent.INSTANCE.
 */
package unnamed;

public final class SharedState {
  public static final Object LOCK;
  static volatile ConfigRecord sink;

  static  {
    sink = Absent.INSTANCE;
    LOCK = new Object();
  }
}

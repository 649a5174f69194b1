/*
 * Holds nothing and cannot be instantiated, having only a private constructor.
 */
package unnamed;

/** Options of a logging session beyond its source and account; sessions here use none. */
public final class ClientOptions {
  private ClientOptions() {}
}

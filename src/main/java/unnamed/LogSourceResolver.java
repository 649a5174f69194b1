/*
 * A singleton that maps a package name to its log source, so a.b gives PRIMES:a.b.
 */
package unnamed;

/** Gives the log source the metrics of a package are sent under. */
public enum LogSourceResolver {
  INSTANCE;

  public String resolve(String packageName) {
    return "PRIMES:" + packageName;
  }
}

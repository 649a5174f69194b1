/*
 * Checked exception that wraps a cause together with the ConnectivityFailure category for the
 * probe stage that failed.
 */
package unnamed;

public final class ConnectivityException extends Exception {
  public final ConnectivityFailure failure;

  public ConnectivityException(Throwable cause, ConnectivityFailure failure) {
    super(cause);
    this.failure = failure;
  }
}

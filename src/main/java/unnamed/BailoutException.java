/*
 * Checked exception that carries no message, cause or data.
 */
package unnamed;

final class BailoutException extends Exception {
  public BailoutException() {}
}

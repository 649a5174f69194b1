/*
 * A factory that turns injected location values into a LogSite.
 */
package unnamed;

/** Makes the {@link LogSite} of a statement from the values injected at build time. */
public final class LogSites {
  private LogSites() {}

  /** The line number may carry extra bits above the low 16; only the line is kept. */
  public static LogSite injectedLogSite(
      String internalClassName, String methodName, int encodedLineNumber, String sourceFileName) {
    return new LogSite(internalClassName, methodName, encodedLineNumber & 0xFFFF, sourceFileName);
  }
}

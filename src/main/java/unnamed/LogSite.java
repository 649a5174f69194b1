/*
 * The immutable source location of one log statement.
 */
package unnamed;

/** Where a log statement is in the source: class path, method, line and file. */
public final class LogSite {
  public final String className;
  public final String methodName;
  public final int lineNumber;
  public final String fileName;

  LogSite(String className, String methodName, int lineNumber, String fileName) {
    this.className = className;
    this.methodName = methodName;
    this.lineNumber = lineNumber;
    this.fileName = fileName;
  }

  @Override
  public String toString() {
    // The class path uses slashes, so a/b/C with run, C.java and 42 prints a.b.C.run(C.java:42).
    return className.replace('/', '.') + '.' + methodName + '(' + fileName + ':' + lineNumber + ')';
  }
}

/*
 * An immutable pair of context and package name from which a logging session is set up.
 */
package unnamed;

import android.content.Context;

/** The settings a logging session is made from: the context and the package it logs for. */
public final class LogSessionConfig {
  public final Context context;
  public final String packageName;

  public LogSessionConfig(Context context, String packageName) {
    this.context = context;
    this.packageName = packageName;
  }
}

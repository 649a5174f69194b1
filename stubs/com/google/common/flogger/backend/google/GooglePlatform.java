// Stand-in for flogger's Google logging platform (com.google.common.flogger.backend.google); only its no-argument construction is used.
package com.google.common.flogger.backend.google;

import unnamed.LoggingPlatform;

/** The Google logging platform, tried second when the logging platform is chosen. */
public final class GooglePlatform extends LoggingPlatform {
  public GooglePlatform() {}
}

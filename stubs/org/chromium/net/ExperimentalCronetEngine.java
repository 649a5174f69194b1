// Stand-in for Cronet's org.chromium.net.ExperimentalCronetEngine (Chromium network stack API), not served here.
package org.chromium.net;

/** An engine that also offers the experimental parts of the API. */
public abstract class ExperimentalCronetEngine extends CronetEngine {
}

/*
 * Receives the outcome of a future. Success logs the network type, the runner's network and the
 * metrics at info level and ignores the value passed in; failure logs a warning with the throwable
 * attached. The fields are set once and only read when logging.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Logs the results of a network quality test once the network stack for the upload is ready, or
 * the reason it could not be made.
 */
public final class ClearcutCallback implements FutureCallback {
  private static final FluentLogger logger =
      FluentLogger.forName("com/google/android/libraries/vpn/gcs/core/wheatley/NetworkQualityClearcutLogger");

  private final NetworkQualityTestRunner runner;
  private final Executor executor;
  private final SyncMetrics metrics;
  private final NetworkType2 networkType;

  public ClearcutCallback(
      NetworkQualityTestRunner runner,
      Executor executor,
      SyncMetrics metrics,
      NetworkType2 networkType) {
    this.runner = runner;
    this.executor = executor;
    this.metrics = metrics;
    this.networkType = networkType;
  }

  @Override
  public void onSuccess(Object networkStack) {
    // The network type is fixed at construction, while the network is read from the runner at the
    // moment the callback fires.
    logger.atInfo().log(
        "Network quality results on %s network %s: %s", networkType, runner.network, metrics);
  }

  @Override
  public void onFailure(Throwable throwable) {
    logger.atWarning().withCause(throwable).log(
        "Cannot log network quality results on network %s", runner.network);
  }
}

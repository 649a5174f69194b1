/*
 * Four constants, one for each way a bypass-settings read can end without a result.
 */
package unnamed;

/**
 * Why the VPN bypass settings could not be read.
 */
public enum FailureReason {
  FEATURE_DISABLED,
  EXECUTION_FAILED,
  TIMED_OUT,
  INTERRUPTED
}

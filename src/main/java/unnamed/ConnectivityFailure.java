package unnamed;

/**
 * Outcome categories of a connectivity test.
 */
public enum ConnectivityFailure {
  /** Default, not set value. */
  UNKNOWN,

  /** Connectivity test was successful. */
  SUCCESS,

  /** DNS lookup of the provided hostname failed. */
  FAILURE_DNS,

  /** An I/O error happened while reading the bytes from the wire (excluding interruptions). */
  FAILURE_READ_IO,

  /** Attempt to connect to the provided URL failed. */
  FAILURE_CONNECT
}

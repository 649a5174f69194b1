/*
 * An exception for a failed RPC that always carries a ResultCode naming a real failure. The class
 * also has helpers that map IO exceptions to codes, and a test for codes that count as permanently
 * fatal.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/** Specialized {@link Exception} carrying the {@link ResultCode} of a failed RPC. */
public final class RpcException extends Exception {
  public final ResultCode resultCode;

  public RpcException(ResultCode resultCode, String message) {
    this(resultCode, message, null);
  }

  public static ResultCode resultFromInterruptedException(InterruptedIOException e) {
    return e instanceof SocketTimeoutException
        ? ResultCode.RESULT_RPC_TIMEOUT
        : ResultCode.INTERRUPTED_EXCEPTION;
  }

  /**
   * Example: a SocketTimeoutException, which is an InterruptedIOException, maps to
   * RESULT_RPC_TIMEOUT. Any other InterruptedIOException maps to INTERRUPTED_EXCEPTION, and every
   * remaining IOException maps to IO_EXCEPTION.
   */
  public static ResultCode resultFromIOException(IOException e) {
    return e instanceof InterruptedIOException
        ? RpcException.resultFromInterruptedException((InterruptedIOException) e)
        : ResultCode.IO_EXCEPTION;
  }

  /**
   * Returns whether the given failure is permanently fatal.
   */
  public boolean isPermanentFailure() {
    ResultCode errorCode = resultCode;
    switch (errorCode) {
      case RESOURCE_EXHAUSTED:
      case HTTP_FORBIDDEN:
      case NCIS_NOT_ALLOWED:
      case DROIDGUARD_FAILURE:
      case UNSUPPORTED_COUNTRY:
        return true;
      default:
        return false;
    }
  }

  public RpcException(ResultCode resultCode, String message, Throwable cause) {
    super(message, cause);
    // These ordinals are results that do not represent a failure.
    switch (resultCode.ordinal()) {
      // The check uses enum ordinals, so reordering the constants of ResultCode changes which
      // codes are rejected.
      case 0:
      case 1:
      case 51:
        throw new IllegalArgumentException(
            "RpcEventResult should represent a valid failure: " + resultCode.name());
      default:
        this.resultCode = resultCode;
    }
  }

  public RpcException(ResultCode resultCode, Throwable cause) {
    this(resultCode, null, cause);
  }
}

package unnamed;

/** Holds an error code, status, message and details; instances compare by their string form. */
public final class GcsErrorInfo {
  /**
   * Field order in toString defines equality, so changing the format changes equals and hashCode.
   */
  public final int code;
  private final String status;
  private final String message;
  public final String details;
  /** The reason part of a status description (before its first '-'), as the message holds it. */
  public final String reason;

  public GcsErrorInfo(int statusCode, String message, String details) {
    this.code = statusCode;
    // Status is always empty, so toString never includes the status part.
    this.status = "";
    this.message = message;
    this.reason = message;

    this.details = details;
  }

  @Override public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (!(obj instanceof GcsErrorInfo)) {
      return false;
    }

    GcsErrorInfo other = (GcsErrorInfo) obj;
    return toString().equals(other.toString());
  }

  @Override public final int hashCode() {
    return toString().hashCode();
  }

  @Override public final String toString() {
    StringBuilder sb = new StringBuilder();
    // A zero code is left out; for example code 5, message m, details d gives "code: 5, 'm' -
    // 'd'".
    if (code != 0) {
      sb.append("code: ");
      sb.append(code);
      sb.append(", ");
    }

    if (!status.isEmpty()) {
      sb.append("status: ");
      sb.append(status);
      sb.append(", ");
    }

    sb.append("'");
    sb.append(message);
    sb.append("' - '");
    sb.append(details);
    sb.append("'");

    return sb.toString();
  }
}

package unnamed;

/** Marker states a job's completion can return. */
public final class JobStates {
  /** The job is completing but still waits for its children. */
  public static final Object PENDING =
      new Object() {
        @Override
        public String toString() {
          return "PENDING";
        }
      };

  private JobStates() {}
}

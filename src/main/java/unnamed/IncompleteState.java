package unnamed;

/** The state a coroutine job is left in while it has not completed (what an {@link IncompleteBox} holds). */
public interface IncompleteState {
  /** Whether the job is still active. */
  boolean isActive();
}

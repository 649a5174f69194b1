package unnamed;

/**
 * Base of the continuations that a suspending block resumes when it finishes after suspending.
 */
public abstract class ContinuationBase implements Resumable {
}

package unnamed;

/** The state one attempt of a {@link RetryableOperation} works with, made fresh for every attempt. */
public class AttemptState {
}

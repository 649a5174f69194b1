package unnamed;

/** Skeleton: being written by helper futures. */
public class AttemptResult {
}

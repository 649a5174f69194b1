package unnamed;

/** Skeleton: being written by helper support. */
public class Limiter {
}

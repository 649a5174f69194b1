package unnamed;

/** Skeleton: being written by helper wfa. */
final class WfaManager {
}

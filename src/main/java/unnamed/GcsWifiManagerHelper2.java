package unnamed;

/** Skeleton: being written by helper support. */
public class GcsWifiManagerHelper2 {
}

/*
 * Checked exception with no state of its own, extended by StacklessProbeFailure.
 */
package unnamed;

public class ProbeFailure extends Exception {
}

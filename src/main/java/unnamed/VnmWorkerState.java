/*
 * Three states with fixed wire numbers; VnmHandler starts at UNINITIALIZED and moves to
 * INITIALIZED.
 */
package unnamed;

/**
 * The state of the core library's worker as reported to troubleshooting clients; number is the
 * wire value.
 */
public enum VnmWorkerState {
    UNSPECIFIED(0),
    UNINITIALIZED(1),
    INITIALIZED(2);

    public final int number;

    VnmWorkerState(int number) {
        this.number = number;
    }
}

/*
 * Submits a task to an executor and sends any RejectedExecutionException to a second object
 * instead of letting it reach the caller; mode chooses which pairing is used.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

// Executor that reports rejected tasks to a handler instead of throwing.
public final class FallbackExecutor implements Executor {
    final Object secondary;
    final Object primary;
    private final int mode;

    public FallbackExecutor(Object primary, Object secondary, int mode) {
        this.mode = mode;
        // Fields are assigned crosswise: field secondary holds the primary argument and field
        // primary holds the secondary one.
        this.secondary = primary;
        this.primary = secondary;
    }

    @Override
    public final void execute(Runnable command) {
        // Mode 0 runs on field primary and reports to a handler; every other mode runs on field
        // secondary and fails a future.
        switch (this.mode) {
            case 0:
                try {
                    ((Executor)this.primary).execute(command);
                }
                catch (RejectedExecutionException e) {
                    ((ExecutionErrorHandler)this.secondary).handleRejection(e);
                }

                return;
            default:
                try {
                    ((Executor)this.secondary).execute(command);
                }
                catch (RejectedExecutionException e) {
                    ((AbstractFutureBase)this.primary).setException(e);
                }

                return;
        }
    }
}

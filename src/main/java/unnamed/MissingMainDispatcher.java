package unnamed;

import java.util.concurrent.Executor;

/**
 * Stands for the main-thread dispatcher when it could not be made: any use fails, naming the
 * cause and the hint given for it.
 */
public final class MissingMainDispatcher implements Executor {
    private final Throwable cause;
    private final String errorHint;

    public MissingMainDispatcher(Throwable cause, String errorHint) {
        this.cause = cause;
        this.errorHint = errorHint;
    }

    @Override
    public void execute(Runnable command) {
        // With no cause the text says the module is missing. With a cause it says initialization
        // failed, and it appends the hint when one was given.
        String message = "Module with the Main dispatcher is missing.";
        if (cause != null) {
            message = "Module with the Main dispatcher had failed to initialize."
                    + (errorHint == null ? "" : " " + errorHint);
        }
        // The cause, which may be null, is chained so that the first failure shows in the stack
        // trace.
        throw new IllegalStateException(message, cause);
    }
}

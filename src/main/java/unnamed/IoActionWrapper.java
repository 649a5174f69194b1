package unnamed;

import java.io.IOException;

/**
 * Lets an IoRunnable be timed like an IoCallable; its result is null.
 */
public final class IoActionWrapper implements IoCallable {
    private final IoRunnable action;

    public IoActionWrapper(IoRunnable action) {
        this.action = action;
    }

    @Override
    public Object call() throws IOException {
        action.run();
        return null;
    }
}

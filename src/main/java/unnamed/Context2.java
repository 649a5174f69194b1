package unnamed;

import java.util.concurrent.Executor;

/** The context tasks run under: the executor they run on. */
public final class Context2 {
    public final Executor executor;

    public Context2(Executor executor) {
        this.executor = executor;
    }
}

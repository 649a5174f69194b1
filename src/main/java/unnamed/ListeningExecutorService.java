package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * An executor service whose submitted tasks return ListenableFutures.
 */
public interface ListeningExecutorService extends ExecutorService {
    @Override
    ListenableFuture submit(Callable task);

    @Override
    ListenableFuture submit(Runnable task);

    @Override
    ListenableFuture submit(Runnable task, Object result);
}

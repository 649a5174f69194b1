/*
 * An async step whose action, and the type of whose target, depend on its kind number. Kinds 8, 6
 * and 7 each return a future, and for 6 and 7 that future is already complete. Any other kind
 * treats the target as an IOException and the input as the Throwable to attach to it.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/**
 * The steps of reading a {@link FileBackedStore}, chosen by kind: 8 reads the file once its uri is
 * known, 6 writes a migration's initial data back to the file, 7 hands on the recovered value, and
 * 13 (whose target is the original read failure) fails with that failure when recovery failed too.
 */
public final class DispatchFunction implements AsyncFunction {
    private final Object target;
    private final int kind;

    public DispatchFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public ListenableFuture apply(Object input) throws Exception {
        switch (kind) {
            case 8:
                // The input is ignored here; the result is whatever future a CacheLoadTask of kind
                // 6 returns over the same target.
                return new CacheLoadTask(target, 6).call();
            case 6: {
                FileBackedStore store = (FileBackedStore) target;
                // getDoneValue expects uriFuture to be done already; the write runs synchronously,
                // and then the input is passed on unchanged.
                store.write((Uri) FlashTransitions.getDoneValue(store.uriFuture), input);
                return FlashTransitions.immediateFuture(input);
            }
            case 7:
                // Logs the store's key and passes the recovered input on unchanged.
                GcsLog.logWarning("Store %s recovered from unreadable data", ((FileBackedStore) target).key);
                return FlashTransitions.immediateFuture(input);
            default: {
                IOException original = (IOException) target;
                // The recovery failure is attached as suppressed, so the failed future carries the
                // original read error along with both stack traces.
                StringUtils.addSuppressed(original, (Throwable) input);
                return FlashTransitions.immediateFailedFuture(original);
            }
        }
    }
}

/*
 * Gives public completion methods that each only delegate to AbstractFutureBase. The private
 * constructor leaves create as the only way to get one.
 */
package unnamed;

/**
 * A future completed from outside: by set, setException, or setFuture with another future.
 */
public final class SettableFuture extends AbstractFutureBase {
    private SettableFuture() {
    }

    public static SettableFuture create() {
        return new SettableFuture();
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture future) {
        return super.setFuture(future);
    }
}

/*
 * A settable future that keeps an extra value for its pending description and exposes set and
 * setException as public.
 */
package unnamed;

public final class ValueFuture extends AbstractFutureBase {
    Object value;

    public ValueFuture(Object obj) {
        this.value = obj;
    }

    @Override
    public final String pendingToString() {
        Object obj = this.value;
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    @Override
    protected final void afterDone() {
        // Drops the reference once the future completes, so pendingToString no longer shows it and
        // the value can be garbage-collected.
        this.value = null;
    }

    @Override
    public final boolean set(Object obj) {
        return super.set(obj);
    }

    @Override
    public final boolean setException(Throwable th) {
        return super.setException(th);
    }
}

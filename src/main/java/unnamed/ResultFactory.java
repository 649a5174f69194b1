package unnamed;

/** Makes futures that are already done. */
public final class ResultFactory {
    private ResultFactory() {
    }

    /** A done future whose value is null. */
    public static ListenableFuture empty() {
        return ImmediateFuture.NULL;
    }

    /** A done future holding the value; null values share {@link ImmediateFuture#NULL}. */
    public static ListenableFuture fromValue(Object value) {
        return value == null ? ImmediateFuture.NULL : new ImmediateFuture(value);
    }
}

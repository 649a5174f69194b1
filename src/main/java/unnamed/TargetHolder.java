package unnamed;

/** Holds the object that signals are delivered to. */
public final class TargetHolder {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}

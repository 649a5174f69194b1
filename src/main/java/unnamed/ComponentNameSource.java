package unnamed;

/** Configured by the app to name the component that dispatches a metric. */
public interface ComponentNameSource {
    /** Supplies the component's {@link EventName} each time a metric is dispatched. */
    ValueSupplier supplier();
}

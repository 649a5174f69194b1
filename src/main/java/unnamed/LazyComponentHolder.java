/*
 * Builds an AppComponent the first time get is called, from the application held by the
 * ApplicationSource, and returns that same object on every later call. Double-checked locking on a
 * private lock over a volatile field lets concurrent first callers build it only once.
 */
package unnamed;

public final class LazyComponentHolder implements ComponentHolder2 {
    private final ApplicationSource component;
    private final Object lock = new Object();
    private volatile Object value;

    public LazyComponentHolder(ApplicationSource component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        if (this.value == null) {
            synchronized (this.lock) {
                if (this.value == null) {
                    ApplicationSource component = this.component;
                    ConfigSource rootSupplier = SharedSuppliers.rootSupplier;
                    ContextModule module = new ContextModule(component.application);
                    this.value = new AppComponent(module);
                }
            }
        }
        return this.value;
    }
}

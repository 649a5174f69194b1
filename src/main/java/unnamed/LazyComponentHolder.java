package unnamed;

public final class LazyComponentHolder implements ComponentHolder2 {
    private final egn component;
    private final Object lock = new Object();
    private volatile Object value;

    public LazyComponentHolder(egn component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        if (this.value == null) {
            synchronized (this.lock) {
                if (this.value == null) {
                    egn component = this.component;
                    eic rootSupplier = SharedSuppliers.rootSupplier;
                    dhs module = new dhs(component.a);
                    this.value = new AppComponent(module);
                }
            }
        }
        return this.value;
    }
}

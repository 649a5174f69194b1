package unnamed;

/** Something with a lifecycle that others can observe, such as a service. */
public interface LifecycleOwner {

    LifecycleRegistry getLifecycle();
}

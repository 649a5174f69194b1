/*
 * Lets a host act as a ComponentHolder2 by passing get straight to resolveComponent, so
 * implementers write only that method.
 */
package unnamed;

/**
 * An application or service that holds a component; as a {@link ComponentHolder2} it hands that
 * component out.
 */
public interface ComponentHost extends ComponentHolder2 {
    Object resolveComponent();

    @Override
    default Object get() {
        return resolveComponent();
    }
}

/*
 * Forwards get to a delegate that is assigned after construction; calling get before delegate is
 * set throws IllegalStateException.
 */
package unnamed;

public final class DelegateProvider implements BindingProvider {
    public ConfigSource delegate;

    @Override
    public final Object get() {
        ConfigSource p = this.delegate;
        if (p == null) {
            throw new IllegalStateException();
        }
        return p.get();
    }
}

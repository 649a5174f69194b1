package unnamed;

public final class DelegateProvider implements BindingProvider {
    public eic delegate;

    @Override
    public final Object a() {
        eic p = this.delegate;
        if (p == null) {
            throw new IllegalStateException();
        }
        return p.a();
    }
}

/*
 * A ConfigSource that asks another source for a Context and returns one of its services, chosen by
 * kind number.
 */
package unnamed;

import android.content.Context;

/**
 * Provides a service of the context the source gives; kind 10 gives its PackageManager, 11 its
 * ContentResolver.
 */
public final class ContextSupplierFactory implements ConfigSource {
    private final ConfigSource source;
    private final int kind;

    public ContextSupplierFactory(ConfigSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The source is called before the kind is checked, so even a call with an unknown kind
        // asks for the context once before throwing.
        Context context = (Context) source.get();
        switch (kind) {
            case 10:
                return context.getPackageManager();
            case 11:
                return context.getContentResolver();
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}

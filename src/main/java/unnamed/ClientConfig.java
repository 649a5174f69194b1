/*
 * Hands the same executor and snapshot storage to every caller. The application info is looked up
 * lazily through appInfoSupplier. configHolder and startupTask are public and stay null until
 * something assigns them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.Executor;

/**
 * What a Phenotype client works with: the application context, the executor its calls and their
 * callbacks run on, the storage of its snapshot files, the GMS application info, and the
 * shared-storage settings and start-up task its wiring gives it.
 */
public final class ClientConfig {
    public final Context context;
    private final Executor executor;
    private final ProtoFileStorage storage = new ProtoFileStorage();
    /** Gives the GMS application info as a record, absent when GMS is not installed. */
    public final ValueSource appInfoSupplier;
    public ConfigHolder4 configHolder;
    /** Gives the future of the client's start-up work. */
    public ValueSource startupTask;

    public ClientConfig(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
        // The lookup runs on every call of the supplier, not once here. A package that is not
        // installed yields an absent record instead of an exception.
        this.appInfoSupplier = () -> {
            try {
                return ConfigRecord.of(context.getPackageManager().getApplicationInfo("com.google.android.gms", 0));
            } catch (PackageManager.NameNotFoundException e) {
                return ConfigRecord.absent();
            }
        };
    }

    public Executor executor() {
        return executor;
    }

    public ProtoFileStorage storage() {
        return storage;
    }
}

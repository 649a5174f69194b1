/*
 * Finds a work item by name: providers are asked in list order, and the fallback answers for names
 * none of them knows. One manager per process is published in a static volatile field by load and
 * read through getInstance or getIfInitialized. Both getters return an empty Optional until load
 * has run.
 */
package unnamed;

import j$.util.Optional;

/**
 * The core library's work item manager: finds a work item by name among the loaded providers, and
 * falls back to the fallback provider's item for a name no provider knows.
 */
public final class ApiLoader {
    /**
     * Volatile, so a manager stored by load is seen by readers on other threads.
     */
    public static volatile ApiLoader instance;

    public final ImmutableList<WorkItemProvider> apis;
    private final WorkItemProvider fallback;

    public ApiLoader(ImmutableList<WorkItemProvider> apis, SupplierFactory fallback) {
        this.apis = apis;
        this.fallback = fallback;
    }

    /** Returns the manager set up by GcsLibSetup, if any. */
    public static Optional<ApiLoader> getInstance() {
        return Optional.ofNullable(instance);
    }

    /** Returns the manager when the library has been initialized. */
    public static Optional<ApiLoader> getIfInitialized() {
        // Reads the same field as getInstance, so the two give the same answer.
        return Optional.ofNullable(instance);
    }

    /** Returns a fresh item for the name: the first provider that knows it, else the fallback. */
    public final WorkItem getWorkItem(String name) {
        for (WorkItemProvider api : apis) {
            // The first provider that returns a present Optional wins, so the order of apis
            // decides between providers that know the same name.
            Optional item = api.findWorkItem(name);
            if (item.isPresent()) {
                return (WorkItem) item.get();
            }
        }
        // The fallback is expected to know every name; if its Optional is empty, get throws
        // NoSuchElementException.
        return (WorkItem) fallback.findWorkItem(name).get();
    }

    /** Checks that the caller runs on the AutoWifi library's thread. */
    public static void checkThread() {
        AutoWifiService.checkThread();
    }

    /** The AutoWifi library keeps no state of its own here; nothing needs to be made first. */
    public static void ensureInstance() {
    }

    /** Publishes this manager as the process's one, unless one is already set. */
    public final void load() {
        // The class lock makes the check and the store one step: the first manager loaded stays,
        // and later calls change nothing.
        synchronized (ApiLoader.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }
}

/*
 * Reference-counts shared instances per Resource under one class-wide lock. Each map entry is an
 * array holding the instance and its count.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

/** Hands out shared instances of resources, made on first use and closed when the last user gives them back. */
public final class SharedResources {

    /** A kind of shared thing: how to make it and how to close it. */
    public interface Resource {
        Object create();

        void close(Object instance);
    }

    /**
     * An IdentityHashMap, so two Resource objects that are equal but distinct get separate
     * instances.
     */
    private static final Map<Resource, Object[]> instances = new IdentityHashMap<>();

    private SharedResources() {}

    public static synchronized Object get(Resource resource) {
        Object[] entry = instances.get(resource);
        if (entry == null) {
            entry = new Object[] {resource.create(), 0};
            instances.put(resource, entry);
        }
        // Every get raises the count, including the call that created the instance; create runs
        // while the lock is held.
        entry[1] = (Integer) entry[1] + 1;
        return entry[0];
    }

    /** Gives an instance back; the last give-back closes it. Returns null to clear the caller's field. */
    public static synchronized Object release(Resource resource, Object instance) {
        Object[] entry = instances.get(resource);
        // Only the exact instance handed out for this resource may be released.
        if (entry == null || entry[0] != instance) {
            throw new IllegalArgumentException("Releasing the wrong instance");
        }
        int count = (Integer) entry[1] - 1;
        // After the last release the entry is removed before close, so a later get makes a new
        // instance.
        if (count <= 0) {
            instances.remove(resource);
            resource.close(instance);
        } else {
            entry[1] = count;
        }
        return null;
    }
}

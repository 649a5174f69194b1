/*
 * Fails fast when a required builder value is missing and names its type, so an unset Foo gives
 * "unnamed.Foo must be set".
 */
package unnamed;

/**
 * Checks of generated component builders.
 */
public final class BuilderChecks {
    private BuilderChecks() {
    }

    public static void requireSet(Object requirement, Class type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}

/*
 * Holds one mutable flag for a metric series; it starts false, so a new series records.
 */
package unnamed;

/**
 * The settings of a metric series; a disabled series records nothing.
 */
public final class ObjectFactory {
    public boolean disabled;
}

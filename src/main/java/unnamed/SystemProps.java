/*
 * Wraps System.getProperty so that a SecurityException becomes null, the same answer as an unset
 * property.
 */
package unnamed;

/** Reads JVM system properties. */
final class SystemProps {
    private SystemProps() {
    }

    /** Returns the property, or null when unset or not readable. */
    static String get(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }
}

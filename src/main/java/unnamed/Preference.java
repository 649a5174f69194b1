package unnamed;

/**
 * A value kept in the app's preferences.
 */
public interface Preference {
}

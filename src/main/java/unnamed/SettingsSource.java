package unnamed;

/**
 * A {@link SuggestionConfig} read from the current settings when it is made.
 */
public abstract class SettingsSource extends SuggestionConfig {
}

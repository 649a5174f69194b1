/*
 * Keeps the custom sanitizer it is built with in a final field for later use.
 */
package unnamed;

/** Removes personal data from URLs recorded by network metrics, with an optional custom sanitizer. */
public final class UrlSanitizer {
  private final ConfigRecord customSanitizer;

  public UrlSanitizer(ConfigRecord customSanitizer) {
    this.customSanitizer = customSanitizer;
  }
}

/*
 * Tests user IDs for a trailing '@' suffix of a fixed length.
 */
package unnamed;

/** Checks on the user IDs that Passpoint provisioning returns. */
final class UserIdUtils {
    /** A realm suffix: '@' and an 18-character domain, 19 characters in all. */
    private static final int REALM_SUFFIX_LENGTH = 19;

    private UserIdUtils() {
    }

    /** Whether the ID ends with a realm suffix, which callers strip before hashing. */
    static boolean hasSuffix(String userId) {
        // Needs more than 19 characters, so something comes before the '@'; e.g. a 25-character ID
        // with '@' at index 6 and none after it passes, while a second '@' in the last 18
        // characters fails.
        return userId != null
                && userId.length() > REALM_SUFFIX_LENGTH
                && userId.charAt(userId.length() - REALM_SUFFIX_LENGTH) == '@'
                && userId.indexOf('@', userId.length() - REALM_SUFFIX_LENGTH + 1) < 0;
    }
}

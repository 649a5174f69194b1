/*
 * Formats a category number as text, with no state kept.
 */
package unnamed;

/** Names the status categories of a session's features for the timing stats dump. */
public final class ResultFormats {
    private ResultFormats() {
    }

    /**
     * The name of a status category (its stored number plus one): 1 is UNKNOWN_STATUS; the others
     * are named by their stored number.
     */
    public static String toStatusName(int category) {
        if (category == 1) {
            return "UNKNOWN_STATUS";
        }
        // Removes the plus-one offset: category 4 prints STATUS_3, and 0 would print STATUS_-1.
        return "STATUS_" + (category - 1);
    }
}

/*
 * Converts between the internal destination codes 1 to 3 and their stored numbers, and names each
 * code. A code is its stored number plus 2, and code 1 is kept for stored numbers that cannot be
 * read.
 */
package unnamed;

/** The Bridge destination enum (1 UNRECOGNIZED, 2 BRIDGE_DESTINATION_UNSET, 3 CALLING_PROCESS) and its wire numbers. */
public final class DestinationTypes {
    private DestinationTypes() {}

    /** Value 1 marks an unknown enum value; the others shift down by 2, so 2 maps to 0. */
    public static int toValue(int destination) {
        // Code 1 has no stored number, so it throws rather than return -1.
        if (destination == 1) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        // For example, CALLING_PROCESS, code 3, is stored as 1.
        return destination - 2;
    }

    /** The destination of a stored number: its number shifted up by 2, or 1 for a negative one. */
    public static int parseDestination(int number) {
        // For example, 0 gives 2, 1 gives 3 and -4 gives 1; a stored 5 gives code 7, which
        // destinationName prints as "null".
        return number < 0 ? 1 : number + 2;
    }

    public static String destinationName(int destination) {
        switch (destination) {
            case 1:
                return "UNRECOGNIZED";
            case 2:
                return "BRIDGE_DESTINATION_UNSET";
            case 3:
                return "CALLING_PROCESS";
            default:
                // Codes outside 1 to 3 give the four-letter string "null", not a null reference.
                return "null";
        }
    }
}

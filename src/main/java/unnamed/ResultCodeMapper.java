/*
 * A stateless lookup; out-of-range numbers yield 0 instead of throwing.
 */
package unnamed;

/**
 * Maps the stored number of a signal type (0 SIGNAL_TYPE_UNKNOWN, 1 DNS requests, 2 SYN requests,
 * 3 TCP uplink non-seq packets, 4 TCP downlink non-seq packets) to the enum int the app keeps:
 * 1 is UNRECOGNIZED, each known number maps to itself plus two, and 0 means no such value.
 */
public final class ResultCodeMapper {
    private ResultCodeMapper() {
    }

    public static int toMeasurementType(int number) {
        // Negatives and anything above 4 are unknown: 3 gives 5, 7 gives 0, and 1 is never
        // returned here.
        if (number < 0 || number > 4) {
            return 0;
        }
        return number + 2;
    }
}

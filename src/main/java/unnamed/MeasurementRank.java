/*
 * A single shared instance that returns the stored lastRank, for use as a sort key; it does not
 * rank anything itself.
 */
package unnamed;

import java.util.function.ToIntFunction;

/** A measurement's rank from the last ranking of the session's networks, for ordering them. */
public final class MeasurementRank implements ToIntFunction<Measurement> {
    public static final MeasurementRank INSTANCE = new MeasurementRank();

    private MeasurementRank() {
    }

    @Override
    public int applyAsInt(Measurement measurement) {
        return measurement.lastRank;
    }
}

package unnamed;

/** Gives the thresholds above which traced work is reported. */
public interface ThresholdSource {
}

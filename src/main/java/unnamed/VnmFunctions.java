/*
 * Aliases two MetricExtractor functions under names that say what they map; since they are raw
 * Functions, callers cast both the argument and the result themselves.
 */
package unnamed;

import java.util.function.Function;

/** The functions SystemUserUtil reads the VNM state with. */
final class VnmFunctions {
    /** A VnmManagerHolder to the ConfigHolder it keeps its data in. */
    static final Function TO_CONFIG = MetricExtractor.EXTRACTOR_14;
    /** A VNM ConfigHolder to whether VNM is enabled for it. */
    static final Function IS_VNM_ENABLED = MetricExtractor.EXTRACTOR_13;

    private VnmFunctions() {
    }
}

package unnamed;

import java.util.Collections;
import java.util.List;

/** Defaults of the internet-bound data plane spec. */
final class Internet {
    /** No endpoint network matches: the empty list of matching measurements. */
    static final List DEFAULT_INTERNET_UNSORTED_MATCHING_RANGES = Collections.emptyList();

    private Internet() {
    }
}

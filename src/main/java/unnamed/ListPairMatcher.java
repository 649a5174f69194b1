/*
 * Predicate that compares two lists and reports whether they match.
 */
package unnamed;

import java.util.ArrayList;

public interface ListPairMatcher {

    boolean matches(ArrayList left, ArrayList right);
}

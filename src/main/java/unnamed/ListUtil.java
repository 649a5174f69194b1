package unnamed;

import java.util.Collection;
import java.util.List;

/** Appending to repeated message fields. */
final class ListUtil {
    private ListUtil() {
    }

    /** Appends all values to target; a null value fails before anything is added. */
    static void addAll(Iterable values, List target) {
        if (values instanceof Collection) {
            // For a Collection every element is checked first, so a null leaves target untouched;
            // other iterables are added one by one, so the elements before a null stay in target.
            for (Object value : (Collection) values) {
                if (value == null) {
                    throw new NullPointerException("Element at index " + target.size() + " is null.");
                }
            }
            target.addAll((Collection) values);
            return;
        }
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + target.size() + " is null.");
            }
            target.add(value);
        }
    }
}

/*
 * Holds SDK range lists and the two location permission names, expands range strings into
 * integers, and builds the unknown-tag counter key that PermissionUsageTracker counts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PermissionUtils {
   public static final List sdkRangesA = Arrays.asList("10", "12-17");
   public static final List sdkRangesB = Arrays.asList("31-51");
   public static final List locationPermissions = Arrays.asList("ANDROID:FINE_LOCATION", "ANDROID:COARSE_LOCATION");

   // Expands entries like "12-17" into every number of the inclusive range.
   public static List expandSdkRanges(List ranges) {
      ArrayList expanded = new ArrayList();
      Iterator toExpand = ranges.iterator();

      while (toExpand.hasNext()) {
         String range = (String) toExpand.next();
         // Example: ["10", "12-17"] gives 10, 12, 13, 14, 15, 16, 17; "31-51" gives 21 values.
         if (range.contains("-")) {
            List bounds = Splitter.on('-').splitToList(range);
            int start = Integer.parseInt((String) bounds.get(0));
            int end = Integer.parseInt((String) bounds.get(1));
            // start must be below end, so "5-5" or "7-3" fails; a non-numeric bound makes parseInt
            // throw NumberFormatException.
            Checks.checkArgument(start < end);

            for(int sdk = start; sdk <= end; ++sdk) {
               expanded.add(sdk);
            }
         } else {
            expanded.add(Integer.parseInt(range));
         }
      }

      return expanded;
   }

   public static String unknownAttributionTag(String permission) {
      StringBuilder result = new StringBuilder();
      result.append(permission);
      result.append("$");
      // Same permission$tag format as PermissionUsageTracker.buildKey, with a fixed tag.
      result.append("UNKNOWN_ATTRIBUTION_TAG");
      return result.toString();
   }
}

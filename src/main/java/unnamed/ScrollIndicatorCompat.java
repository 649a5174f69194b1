/*
 * Thin static wrapper over View.setScrollIndicators, with no state and no version check of its
 * own.
 */
package unnamed;

import android.view.View;

/** Sets the platform scroll indicators of a view (API 23 and up). */
public final class ScrollIndicatorCompat {
    private ScrollIndicatorCompat() {
    }

    /**
     * Turns on the indicators given in bits (1 top, 2 bottom, as View.SCROLL_INDICATOR_*) among
     * those in mask.
     */
    public static void setScrollIndicators(View view, int indicators, int mask) {
        // Only bits set in mask change: indicators 1 with mask 3 shows the top indicator and hides
        // the bottom one.
        view.setScrollIndicators(indicators, mask);
    }
}

/*
 * Finds the hidden View method once, as the class loads, and keeps it in a public constant;
 * callers must check it for null before invoking it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

/** View internals reached by reflection. */
public final class ViewUtils {
    /**
     * The hidden View.computeFitSystemWindows(Rect inoutInsets, Rect outLocalInsets), or null where
     * it cannot be reached.
     */
    public static final Method computeFitSystemWindowsMethod = findComputeFitSystemWindows();

    private ViewUtils() {
    }

    private static Method findComputeFitSystemWindows() {
        try {
            Method method =
                    View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            // setAccessible opens the non-public method to reflective calls; a RuntimeException
            // from it ends in null, just like a failed lookup.
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

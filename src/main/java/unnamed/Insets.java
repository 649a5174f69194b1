/*
 * Holds four fixed ints and turns them into the platform's Insets in the same order.
 */
package unnamed;

/** Four inset sizes in pixels: left, top, right and bottom. */
public final class Insets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets of(int left, int top, int right, int bottom) {
        return new Insets(left, top, right, bottom);
    }

    /** Returns the platform form of these insets. */
    android.graphics.Insets toPlatformInsets() {
        // The order matches the constructor: left, top, right, bottom.
        return android.graphics.Insets.of(left, top, right, bottom);
    }
}

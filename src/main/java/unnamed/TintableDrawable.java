package unnamed;

/**
 * Marks a drawable that applies the tint list and tint mode set on it (through
 * {@link android.graphics.drawable.Drawable#setTintList}) to what it draws.
 */
public interface TintableDrawable {
}

package unnamed;

/** Attribute sets read from layout XML. */
final class LayoutStyleables {
    /** android:layout_gravity, at index 0. */
    static final int[] GRAVITY_ATTRS = {android.R.attr.layout_gravity};

    private LayoutStyleables() {
    }
}

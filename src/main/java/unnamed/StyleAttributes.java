package unnamed;

/**
 * The text-view attributes read from layout XML, in index order. Index 14 stands where the
 * reader asks for its emoji flag, which the platform lacks; the reader discards that value.
 */
final class StyleAttributes {
    static final int[] ATTRIBUTES = {
        android.R.attr.textAppearance,
        android.R.attr.autoSizeMaxTextSize,
        android.R.attr.autoSizeMinTextSize,
        android.R.attr.autoSizePresetSizes,
        android.R.attr.autoSizeStepGranularity,
        android.R.attr.autoSizeTextType,
        android.R.attr.drawableBottom,
        android.R.attr.drawableEnd,
        android.R.attr.drawableLeft,
        android.R.attr.drawableRight,
        android.R.attr.drawableStart,
        android.R.attr.drawableTint,
        android.R.attr.drawableTintMode,
        android.R.attr.drawableTop,
        android.R.attr.fallbackLineSpacing,
    };

    private StyleAttributes() {
    }
}

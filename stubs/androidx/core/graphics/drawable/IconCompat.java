// Stand-in for androidx.core.graphics.drawable.IconCompat (AndroidX core): an icon from a bitmap or a resource, turned into a platform Icon.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    public static final int TYPE_BITMAP = 1;
    public static final int TYPE_RESOURCE = 2;

    private final int type;
    private final Bitmap bitmap;
    private final String resPackage;
    private final int resId;

    private IconCompat(int type, Bitmap bitmap, String resPackage, int resId) {
        this.type = type;
        this.bitmap = bitmap;
        this.resPackage = resPackage;
        this.resId = resId;
    }

    public static IconCompat createWithBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap must not be null.");
        }
        return new IconCompat(TYPE_BITMAP, bitmap, null, 0);
    }

    /** An icon from a drawable resource of the given package ("" for the app's own). */
    public static IconCompat createWithResource(String resPackage, int resId) {
        // AndroidX also throws IllegalArgumentException for a null package; this stub accepts it.
        if (resId == 0) {
            throw new IllegalArgumentException("Drawable resource ID must not be 0");
        }
        return new IconCompat(TYPE_RESOURCE, null, resPackage, resId);
    }

    public int getType() {
        return type;
    }

    public int getResId() {
        if (type != TYPE_RESOURCE) {
            throw new IllegalStateException("called getResId() on a non-resource icon");
        }
        return resId;
    }

    /**
     * Only bitmap and resource icons exist in this stub, so every icon that is not a bitmap
     * becomes a resource Icon.
     */
    public Icon toIcon() {
        return type == TYPE_BITMAP
                ? Icon.createWithBitmap(bitmap)
                : Icon.createWithResource(resPackage, resId);
    }
}

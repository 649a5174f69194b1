/*
 * A Runnable that carries a loaded Typeface to a Buffer2 and passes it on unchanged when run.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Hands a font loaded in the background to the text view helper waiting for it; posted to the
 * text view's thread. Kind 8 is the only kind.
 */
public final class TypefaceTask implements Runnable {
    private final Buffer2 target;
    private final Typeface typeface;

    public TypefaceTask(Buffer2 target, Typeface typeface, int kind) {
        this.target = target;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the task; the class does no thread switching of its
        // own.
        target.onTypefaceLoaded(typeface);
    }
}

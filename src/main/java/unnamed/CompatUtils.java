/*
 * Static helpers for three jobs: filling an editor's hint from an enclosing view, reaching
 * LocaleManager through an untyped reference, and settling a Buffer2 from a com.google.android.gms
 * Status with either a result or a StatusException.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.common.api.Status;

public final class CompatUtils {
    /**
     * Walks up the view's ancestors and copies the hint of the nearest HintProvider. It does
     * nothing when there is no input connection or the editor already has hint text, and it stops
     * at the first parent that is not a View.
     */
    public static void applyHintFromParent(InputConnection conn, EditorInfo editorInfo, View view) {
        if (conn == null || editorInfo.hintText != null) {
            return;
        }
        for (ViewParent vp = view.getParent(); vp instanceof View; vp = vp.getParent()) {
            if (vp instanceof HintProvider) {
                editorInfo.hintText = ((HintProvider)vp).getHint();
                return;
            }
        }
    }

    /**
     * The argument must be a LocaleManager, or the cast throws ClassCastException.
     */
    public static LocaleList getApplicationLocales2(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales2(Object localeManager, LocaleList localeList) {
        ((LocaleManager) localeManager).setApplicationLocales(localeList);
    }

    /**
     * A status that carries a resolution yields ResolvableStatusException; any other status yields
     * a plain StatusException.
     */
    public static StatusException toResult(Status status) {
        if (status.getResolution() != null) {
            return new ResolvableStatusException(status);
        }
        return new StatusException(status);
    }

    public static void completeWithStatus(Status status, Buffer2 buffer2) {
        completeWithResult(status, null, buffer2);
    }

    /**
     * On success the buffer receives obj, which is null when reached through completeWithStatus.
     * Otherwise it receives the exception built by toResult.
     */
    public static void completeWithResult(Status status, Object obj, Buffer2 buffer2) {
        if (status.isSuccess()) {
            buffer2.setResult(obj);
        } else {
            buffer2.setException(toResult(status));
        }
    }
}

/*
 * Keeps the panels of one window and the menus shown in them, and reports panel closes to the
 * window's current Window.Callback. closePanel first calls replaceMenuRecord while the panel still
 * counts as added, and only then removes the view and clears the flag. That order matters because
 * replaceMenuRecord skips panels that are not added. No callback is made once destroyed is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.support.v7.widget.ActionBarContextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The window-side part of an app-compat screen: its panels and their menus, the action mode bar
 * with its fade-in, and the status guard view laid over the top inset.
 */
public class PanelController {
    public final Context context;
    private final Window window;
    /** The content of the decor view, the parent of the status guard. */
    public ViewGroup decorContent;
    /** The status guard, made on the first inset pass with a top inset. */
    public View overlayView;
    public ActionBarContextView actionModeView;
    public ViewPropertyAnimator fadeAnimation;
    public Rect insetsRect;
    public Rect computedInsetsRect;
    /** Whether content may draw under the status guard, so the top inset passes on. */
    public boolean overlayAllowed;
    public boolean destroyed;
    public boolean menuOpen;
    /**
     * The menu each panel shows. findRecord searches it by value and replaceMenuRecord reads it by
     * panel, so FragmentRecord's equals and hashCode decide those lookups.
     */
    private final Map<FragmentRecord, MenuBuilder> panelMenus = new HashMap<>();
    /**
     * Set while closeSubMenu is calling the callback, so a callback that closes the menu again
     * returns at once instead of recursing.
     */
    private boolean closingActionMenu;

    public PanelController(Context context, Window window) {
        this.context = context;
        this.window = window;
    }

    public Window.Callback getWindowCallback() {
        return window.getCallback();
    }

    /** Returns the panel showing menu, or null. */
    public FragmentRecord findRecord(MenuBuilder menu) {
        // A linear scan that compares menus by identity, not equals; if two panels hold the same
        // menu, whichever the HashMap iterates first is returned.
        for (Map.Entry<FragmentRecord, MenuBuilder> entry : panelMenus.entrySet()) {
            if (entry.getValue() == menu) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Closes a panel, telling the window callback first when doCallback is set. */
    public void closePanel(FragmentRecord panel, boolean doCallback) {
        if (doCallback) {
            // panel.index is the feature id reported to the callback.
            replaceMenuRecord(panel.index, panel, null);
        }
        if (panel.added && panel.container != null && panel.view != null) {
            panel.container.removeView(panel.view);
        }
        panel.added = false;
    }

    /**
     * Tells the window callback that the panel of the feature closed, with the given menu or else
     * the panel's own; a panel that is not open is skipped.
     */
    public void replaceMenuRecord(int featureId, FragmentRecord panel, MenuBuilder menu) {
        // A null panel skips both the map lookup and the added check, so the callback is told with
        // whatever menu was passed, null included.
        if (menu == null && panel != null) {
            menu = panelMenus.get(panel);
        }
        if (panel != null && !panel.added) {
            return;
        }
        // Fetched on each call, so a callback set on the window later is the one told.
        Window.Callback callback = getWindowCallback();
        if (!destroyed && callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** Tells the window callback once that the action bar's menu closed. */
    public void closeSubMenu(MenuBuilder menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        Window.Callback callback = getWindowCallback();
        if (callback != null && !destroyed) {
            // 108 is Window.FEATURE_ACTION_BAR.
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}

/*
 * Fits an action-mode bar and a status-guard view to the system window insets on each dispatch,
 * then passes the insets, possibly changed, to the view's default handling. While the bar is
 * shown, its margins take the top, left and right insets, and a guard view is created or resized
 * to the top margin and coloured for a light or dark status bar. State lives on the shared
 * PanelController: two reused rects and the lazily added guard view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.ActionBarContextView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

final class ActionModeInsetsListener implements OnApplyWindowInsetsListener {
  final PanelController host;

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    WindowInsetsCompat systemWindowInsets = insets;
    boolean showStatusGuard;
    PanelController host = this.host;
    int systemInsetTop = insets.getSystemWindowInsetTop();
    // insetTop starts equal to systemInsetTop and changes only through the overlay rule below.
    // Comparing the two at the end decides whether new insets must be built.
    int insetTop = insets.getSystemWindowInsetTop();
    ActionBarContextView actionModeView = host.actionModeView;
    // With no bar, or with a bar whose params carry no margins, showStatusGuard stays false, so
    // any existing guard is hidden further down.
    if (actionModeView == null
        || !(actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
      showStatusGuard = false;
    } else {
      ViewGroup.MarginLayoutParams lp =
          (ViewGroup.MarginLayoutParams) host.actionModeView.getLayoutParams();
      boolean layoutParamsChanged;
      if (host.actionModeView.isShown()) {
        // Both rects are made together on first need and kept on the host for later dispatches.
        if (host.insetsRect == null) {
          host.insetsRect = new Rect();
          host.computedInsetsRect = new Rect();
        }
        Rect rect = host.insetsRect;
        Rect outRect = host.computedInsetsRect;
        rect.set(
            insets.getSystemWindowInsetLeft(),
            insets.getSystemWindowInsetTop(),
            insets.getSystemWindowInsetRight(),
            insets.getSystemWindowInsetBottom());
        ViewGroup decorContent = host.decorContent;
        Method computeFitSystemWindowsMethod = ViewUtils.computeFitSystemWindowsMethod;
        // rect is read after this call, so its values become the bar's margins. They are the raw
        // insets when the method is null or the call throws, since a failure is only logged.
        if (computeFitSystemWindowsMethod != null) {
          try {
            computeFitSystemWindowsMethod.invoke(decorContent, new Object[]{rect, outRect});
          } catch (Exception e) {
            Log.d(
                "ViewUtils",
                "Could not invoke computeFitSystemWindows", e);
          }
        }
        int top = rect.top;
        int left = rect.left;
        int right = rect.right;
        WindowInsetsCompat rootWindowInsets =
            ViewCompatUtils.getRootWindowInsets(host.decorContent);
        // The guard's side margins come from the root insets, and are 0 when the decor content
        // reports none.
        int systemWindowInsetLeft =
            rootWindowInsets == null ? 0 : rootWindowInsets.getSystemWindowInsetLeft();
        int systemWindowInsetRight =
            rootWindowInsets == null ? 0 : rootWindowInsets.getSystemWindowInsetRight();
        // Setting layoutParamsChanged defers setLayoutParams to one call at the end, and skips
        // that call when all three margins already match.
        if (lp.topMargin == top && lp.leftMargin == left && lp.rightMargin == right) {
          layoutParamsChanged = false;
        } else {
          lp.topMargin = top;
          lp.leftMargin = left;
          lp.rightMargin = right;
          layoutParamsChanged = true;
        }
        // A guard is created only for a positive top when none exists. With top <= 0 and no guard,
        // nothing is added and the guard stays off. Example: top 63 and no guard give a new view
        // 63 high.
        if (top <= 0 || host.overlayView != null) {
          View statusGuard = host.overlayView;
          if (statusGuard != null) {
            ViewGroup.MarginLayoutParams guardLp =
                (ViewGroup.MarginLayoutParams) statusGuard.getLayoutParams();
            if (!(guardLp.height == lp.topMargin
                && guardLp.leftMargin == systemWindowInsetLeft
                && guardLp.rightMargin == systemWindowInsetRight)) {
              guardLp.height = lp.topMargin;
              guardLp.leftMargin = systemWindowInsetLeft;
              guardLp.rightMargin = systemWindowInsetRight;
              host.overlayView.setLayoutParams(guardLp);
            }
          }
        } else {
          Context context = host.context;
          host.overlayView =
              new View(context);
          // The new guard starts hidden; its final visibility is set after the branches.
          host.overlayView.setVisibility(8);
          FrameLayout.LayoutParams guardParams =
              new FrameLayout.LayoutParams(
                  -1, lp.topMargin, 51);
          guardParams.leftMargin = systemWindowInsetLeft;
          guardParams.rightMargin = systemWindowInsetRight;
          decorContent = host.decorContent;
          decorContent.addView(host.overlayView, -1, guardParams);
        }
        View guardView = host.overlayView;
        if (guardView != null) {
          showStatusGuard = true;
        } else {
          showStatusGuard = false;
        }
        if (showStatusGuard) {
          View child = host.overlayView;
          // A colour is chosen only while the visibility differs from 0, the value assigned at the
          // end when the guard shows.
          if (child.getVisibility() != 0) {
            int windowSystemUiVisibilityToCompatibilityMask =
                ViewFlags.getWindowSystemUiVisibility(child);
            int guardColor;
            // The light status bar flag selects the light guard colour.
            if ((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & windowSystemUiVisibilityToCompatibilityMask)
                != 0) {
              guardColor =
                  ContextColors.getColor(host.context, R.color.abc_decor_view_status_guard_light);
            } else {
              guardColor =
                  ContextColors.getColor(host.context, R.color.abc_decor_view_status_guard);
            }
            child.setBackgroundColor(guardColor);
          }
        }
        // Example: top inset 63, guard shown and overlay not allowed give insetTop 0.
        if (!host.overlayAllowed && showStatusGuard) {
          insetTop = 0;
        }
      } else {
        if (lp.topMargin != 0) {
          lp.topMargin = 0;
          layoutParamsChanged = true;
        } else {
          layoutParamsChanged = false;
        }
        showStatusGuard = false;
      }
      if (layoutParamsChanged) {
        host.actionModeView.setLayoutParams(lp);
      }
    }
    View statusGuardView = host.overlayView;
    if (statusGuardView != null) {
      int visibility;
      if (showStatusGuard) {
        visibility = 0;
      } else {
        visibility = 8;
      }
      statusGuardView.setVisibility(visibility);
    }
    // Example: insets (0, 63, 0, 126) become (0, 0, 0, 126); left, right and bottom are copied
    // unchanged. The builder is chosen by SDK level: 30 or above, 29, or older.
    if (systemInsetTop != insetTop) {
      int insetLeft = insets.getSystemWindowInsetLeft();
      int insetRight = insets.getSystemWindowInsetRight();
      int insetBottom = insets.getSystemWindowInsetBottom();
      InsetsBuilder compat30InsetsBuilder;
      if (Build.VERSION.SDK_INT >= 30) {
        compat30InsetsBuilder = new InsetsBuilder30(insets);
      } else if (Build.VERSION.SDK_INT >= 29) {
        compat30InsetsBuilder = new InsetsBuilder29(insets);
      } else {
        compat30InsetsBuilder = new InsetsBuilderBase(insets);
      }
      compat30InsetsBuilder.setSystemWindowInsets(Insets.of(insetLeft, insetTop, insetRight, insetBottom));
      systemWindowInsets = compat30InsetsBuilder.build();
    }
    return ViewCompatUtils.onApplyWindowInsets(view, systemWindowInsets);
  }

  public ActionModeInsetsListener(PanelController host) {
    this.host = host;
  }
}

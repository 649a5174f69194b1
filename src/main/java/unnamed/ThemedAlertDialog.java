/*
 * Alert dialog that builds its view in onCreate from state held in a DialogController created with
 * the dialog, after the constructor has resolved a theme through resolveDialogTheme. onCreate
 * inflates the controller's layout and reads controller fields such as the title, icon, custom
 * view, list view, adapter and checked item. It writes back the views it finds, such as the scroll
 * view, message view, buttons and title view, so those inputs must be set before the dialog is
 * created. Spacers, dividers, list padding and scroll indicators then follow from which panels
 * stayed visible, and key events reach the scroll view before the default handling.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertController$RecycleListView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ThemedAlertDialog extends ThemedDialog implements DialogInterface {
    /**
     * Field initialisers run after the superclass constructor, so getContext and getWindow already
     * return the dialog's context and window here.
     */
    public final DialogController dialogController = new DialogController(getContext(), this, getWindow());

    public ThemedAlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
    }

    // A full resource id is used as is; otherwise the theme's alert dialog theme is looked up.
    public static int resolveDialogTheme(Context context, int themeResId) {
        // The mask keeps the top byte of the id, and the unsigned shift avoids sign extension; for
        // example, 0x7F0B0012 gives 0x7F, which is above 0, so the id is returned, while 0 or any
        // value under 0x01000000 falls through to the theme lookup.
        if ((-16777216 & themeResId) >>> 24 > 0) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bit mask of visible buttons: 1 positive, 2 negative, 4 neutral, and 0 for none.
        int buttonPressed;
        DialogController controller = this.dialogController;
        int layoutHint = controller.layoutHint;
        // Must run before the lookups below, which all search the layout inflated here.
        controller.dialog.setContentView(controller.layoutResId);
        final View parentPanel = controller.window.findViewById(R.id.parentPanel);
        final View topPanelDefault = parentPanel.findViewById(R.id.topPanel);
        final View contentPanelDefault = parentPanel.findViewById(R.id.contentPanel);
        final View buttonPanelDefault = parentPanel.findViewById(R.id.buttonPanel);
        final ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(R.id.customPanel);
        // Passing the flag as both flag and mask sets only that bit.
        controller.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        customPanel.setVisibility(View.GONE);
        final View customTopPanel = customPanel.findViewById(R.id.topPanel);
        final View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        final View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
        // Each pair passes the copy nested in the custom panel first and the default panel second.
        final ViewGroup topPanel = DialogController.chooseGroup(customTopPanel, topPanelDefault);
        final ViewGroup contentPanel = DialogController.chooseGroup(customContentPanel, contentPanelDefault);
        final ViewGroup buttonPanel = DialogController.chooseGroup(customButtonPanel, buttonPanelDefault);
        controller.scrollView = (NestedScrollView) controller.window.findViewById(R.id.scrollView);
        // The scroll view takes no focus; key events still reach it through onKeyDown and onKeyUp
        // below.
        controller.scrollView.setFocusable(false);
        controller.scrollView.setNestedScrollingEnabled(false);
        controller.messageView = (TextView) contentPanel.findViewById(android.R.id.message);
        // When the content panel has no message view, nothing in this block runs and any list view
        // is never inserted.
        if (controller.messageView != null) {
            controller.messageView.setVisibility(View.GONE);
            controller.scrollView.removeView(controller.messageView);
            if (controller.listView != null) {
                // The list takes the place of the scroll view in its parent.
                ViewGroup scrollParent = (ViewGroup) controller.scrollView.getParent();
                int index = scrollParent.indexOfChild(controller.scrollView);
                scrollParent.removeViewAt(index);
                // -1 is MATCH_PARENT, so the list fills both dimensions at the scroll view's old
                // index.
                scrollParent.addView(controller.listView, index, new ViewGroup.LayoutParams(-1, -1));
            } else {
                // With no list and no message, the content panel is hidden altogether.
                contentPanel.setVisibility(View.GONE);
            }
        }
        controller.positiveButton = (Button) buttonPanel.findViewById(android.R.id.button1);
        controller.positiveButton.setOnClickListener(controller.buttonHandler);
        // TextUtils.isEmpty(null) is true, so this branch hides the button and leaves the mask at
        // 0; the same holds for the two buttons below.
        if (TextUtils.isEmpty(null)) {
            controller.positiveButton.setVisibility(View.GONE);
            buttonPressed = 0;
        } else {
            controller.positiveButton.setText(null);
            controller.positiveButton.setVisibility(View.VISIBLE);
            buttonPressed = 1;
        }
        controller.negativeButton = (Button) buttonPanel.findViewById(android.R.id.button2);
        controller.negativeButton.setOnClickListener(controller.buttonHandler);
        if (TextUtils.isEmpty(null)) {
            controller.negativeButton.setVisibility(View.GONE);
        } else {
            controller.negativeButton.setText(null);
            controller.negativeButton.setVisibility(View.VISIBLE);
            buttonPressed |= 2;
        }
        controller.neutralButton = (Button) buttonPanel.findViewById(android.R.id.button3);
        controller.neutralButton.setOnClickListener(controller.buttonHandler);
        if (TextUtils.isEmpty(null)) {
            controller.neutralButton.setVisibility(View.GONE);
        } else {
            controller.neutralButton.setText(null);
            controller.neutralButton.setVisibility(View.VISIBLE);
            buttonPressed |= 4;
        }
        Context context = controller.context;
        TypedValue v = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, v, true);
        // Only when centred buttons are enabled and exactly one button is visible does that button
        // go to focusButton; for example, mask 3 (positive and negative) matches no case.
        if (v.data != 0) {
            if (buttonPressed == 1) {
                DialogController.focusButton(controller.positiveButton);
            } else if (buttonPressed == 2) {
                DialogController.focusButton(controller.negativeButton);
            } else if (buttonPressed == 4) {
                DialogController.focusButton(controller.neutralButton);
            }
        }
        // With no visible button the whole button panel is hidden, which hasButtonPanel below then
        // picks up.
        if (buttonPressed == 0) {
            buttonPanel.setVisibility(View.GONE);
        }
        if (controller.customView != null) {
            // A custom title view goes first in the top panel with MATCH_PARENT width and
            // WRAP_CONTENT height (-1, -2), and the standard title template is hidden.
            topPanel.addView(controller.customView, 0, new ViewGroup.LayoutParams(-1, -2));
            controller.window.findViewById(R.id.title_template).setVisibility(View.GONE);
        } else {
            controller.iconView = (ImageView) controller.window.findViewById(android.R.id.icon);
            // An empty title or showTitle set to false hides the template, the icon and the whole
            // top panel.
            if (TextUtils.isEmpty(controller.title) || !controller.showTitle) {
                controller.window.findViewById(R.id.title_template).setVisibility(View.GONE);
                controller.iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
            } else {
                controller.titleView = (TextView) controller.window.findViewById(R.id.alertTitle);
                controller.titleView.setText(controller.title);
                int iconId = controller.iconId;
                if (controller.icon != null) {
                    controller.iconView.setImageDrawable(controller.icon);
                } else {
                    // Without an icon drawable, the title view takes the icon view's padding
                    // before the icon is hidden.
                    controller.titleView.setPadding(controller.iconView.getPaddingLeft(), controller.iconView.getPaddingTop(), controller.iconView.getPaddingRight(), controller.iconView.getPaddingBottom());
                    controller.iconView.setVisibility(View.GONE);
                }
            }
        }
        // 8 is View.GONE, and a null panel counts as not shown; customPanel was set GONE above and
        // is not shown again, so hasCustomPanel is false here.
        boolean hasCustomPanel = (customPanel == null || customPanel.getVisibility() == 8) ? false : true;
        boolean hasTopPanel = (topPanel == null || topPanel.getVisibility() == 8) ? false : true;
        boolean hasButtonPanel = (buttonPanel == null || buttonPanel.getVisibility() == 8) ? false : true;
        // With no buttons, a spacer in the content panel is made visible in their place.
        if (!hasButtonPanel && contentPanel != null) {
            View spacer = contentPanel.findViewById(R.id.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }
        if (hasTopPanel) {
            if (controller.scrollView != null) {
                controller.scrollView.setClipToPadding(true);
            }
            View divider = null;
            // The title divider is looked up, and so shown, only when a list view is present.
            if (controller.listView != null) {
                divider = topPanel.findViewById(R.id.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else if (contentPanel != null) {
            // With no title, the no-title spacer is shown instead.
            View spacer2 = contentPanel.findViewById(R.id.textSpacerNoTitle);
            if (spacer2 != null) {
                spacer2.setVisibility(View.VISIBLE);
            }
        }
        if (controller.listView instanceof AlertController$RecycleListView) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) controller.listView;
            // With buttons but no title, only the top padding changes; with no buttons, the bottom
            // padding always becomes the no-buttons value and the top padding becomes the no-title
            // value only when there is no title.
            if (hasButtonPanel) {
                if (!hasTopPanel) {
                    listView.setPadding(listView.getPaddingLeft(), listView.mPaddingTopNoTitle, listView.getPaddingRight(), listView.getPaddingBottom());
                }
            } else {
                listView.setPadding(listView.getPaddingLeft(), hasTopPanel ? listView.getPaddingTop() : listView.mPaddingTopNoTitle, listView.getPaddingRight(), listView.mPaddingBottomNoButtons);
            }
        }
        if (!hasCustomPanel) {
            ViewGroup content = null;
            // The list view takes precedence over the scroll view as the content that carries the
            // indicators.
            if (controller.listView != null) {
                content = controller.listView;
            } else if (controller.scrollView != null) {
                content = controller.scrollView;
            }
            if (content != null) {
                // Bit 1 marks a top indicator (title visible) and bit 2 a bottom one (buttons
                // visible); for example, both visible gives 3 and buttons only gives 2.
                int indicators = (hasTopPanel ? 1 : 0) | (hasButtonPanel ? 2 : 0);
                View top = controller.window.findViewById(R.id.scrollIndicatorUp);
                View bottom = controller.window.findViewById(R.id.scrollIndicatorDown);
                // On API 23 and later the indicators go to ScrollIndicatorCompat with mask 3, and
                // removeView is called on the content panel for each indicator view found.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ScrollIndicatorCompat.setScrollIndicators(content, indicators, 3);
                    }
                    if (top != null) {
                        contentPanel.removeView(top);
                    }
                    if (bottom != null) {
                        contentPanel.removeView(bottom);
                    }
                } else {
                    // Older versions keep only the views whose bit is set; for example, indicators
                    // 2 removes the top view and keeps the bottom one.
                    if (top != null && (indicators & 1) == 0) {
                        contentPanel.removeView(top);
                        top = null;
                    }
                    if (bottom != null && (indicators & 2) == 0) {
                        contentPanel.removeView(bottom);
                        bottom = null;
                    }
                    if (top != null || bottom != null) {
                        // A list view gets a scroll listener plus a posted update that runs after
                        // onCreate returns; with only a scroll view, the remaining indicator views
                        // are removed.
                        if (controller.listView != null) {
                            controller.listView.setOnScrollListener(new ScrollSyncListener(top, bottom));
                            controller.listView.post(new ScrollIndicatorUpdater(controller, top, bottom, 0));
                        } else {
                            if (top != null) {
                                contentPanel.removeView(top);
                            }
                            if (bottom != null) {
                                contentPanel.removeView(bottom);
                            }
                        }
                    }
                }
            }
        }
        // The adapter is attached only when both the list and the adapter exist; a negative
        // checkedItem leaves nothing checked or selected.
        if (controller.listView != null && controller.adapter != null) {
            controller.listView.setAdapter(controller.adapter);
            int i = controller.checkedItem;
            if (i >= 0) {
                controller.listView.setItemChecked(i, true);
                controller.listView.setSelection(i);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scroll view gets the key first; default handling runs only when there is no scroll
        // view or it does not consume the event.
        if (this.dialogController.scrollView == null || !this.dialogController.scrollView.executeKeyEvent(event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same rule as onKeyDown, applied to key releases.
        if (this.dialogController.scrollView == null || !this.dialogController.scrollView.executeKeyEvent(event)) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The controller is told as well, since onCreate takes the title text from the controller.
        super.setTitle(title);
        this.dialogController.setTitle(title);
    }
}

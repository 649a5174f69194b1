/*
 * The contract between a menu and its on-screen form: initForMenu binds the menu, updateMenuView
 * refreshes it, and the callback set here receives close and sub-menu events.
 */
package unnamed;

import android.content.Context;

/** Shows the items of a {@link MenuBuilder} in a {@link MenuView}. */
public interface MenuPresenter {

    void initForMenu(Context context, MenuBuilder menu);

    void updateMenuView();

    void setCallback(MenuPresenterCallback callback);

    /**
     * allMenusAreClosing tells whether the whole tree is closing or only this menu.
     */
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    boolean flagActionItems();

    boolean expandItemActionView(MenuItemImpl item);

    boolean collapseItemActionView(MenuItemImpl item);
}

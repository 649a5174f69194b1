/*
 * Keeps the menu and the item a sub-menu hangs from, and answers the root-menu question by asking
 * the parent.
 */
package unnamed;

import android.view.SubMenu;

/** A sub-menu opened from an item of a parent menu. */
public abstract class SubMenuBuilder extends MenuBuilder implements SubMenu {
    private final MenuBuilder parentMenu;
    public final MenuItemImpl parentItem;

    protected SubMenuBuilder(MenuBuilder parentMenu, MenuItemImpl parentItem) {
        this.parentMenu = parentMenu;
        this.parentItem = parentItem;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Each nested sub-menu passes the question one level up to its parent.
        return parentMenu.getRootMenu();
    }
}

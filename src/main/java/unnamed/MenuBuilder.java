/*
 * The base of a menu tree. getRootMenu returns this, and subclasses may override it to reach the
 * top of their tree.
 */
package unnamed;

import android.view.Menu;

/**
 * A menu of the action bar or of a panel. Sub-menus hang off a root menu; presenters and callbacks
 * close the whole tree through the root.
 */
public abstract class MenuBuilder implements Menu {

    /** Returns the top menu of this menu's tree; a root menu is its own root. */
    public MenuBuilder getRootMenu() {
        return this;
    }
}

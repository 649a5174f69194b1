/*
 * Receives menu-close and sub-menu-open events from a MenuPresenter.
 */
package unnamed;

/** Told by a menu presenter when a menu closes and when a sub-menu opens. */
public interface MenuPresenterCallback {

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    /** Returns true when the callback handled the sub-menu. */
    boolean onOpenSubMenu(MenuBuilder subMenu);
}

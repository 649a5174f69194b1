/*
 * Forwards menu-close and submenu-open events to an owner, with behaviour chosen by an int mode
 * fixed at construction. Modes 0 and 1 treat the owner as a PanelController, acting on its panel
 * records and window callback. Any other mode treats it as a MenuPresenterBase and relays events
 * to that presenter's callback.
 */
package unnamed;

import android.view.Window;

public final class MenuCallbackAdapter implements MenuPresenterCallback {
    // Selects which kind of owner this callback forwards to
    private final int mode;
    /**
     * Cast on every call according to mode; an owner of the wrong class fails with
     * ClassCastException at the first event.
     */
    final Object owner;

    public MenuCallbackAdapter(final Object owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCloseMenu(final MenuBuilder menu, final boolean allMenusAreClosing) {
        MenuBuilder rootMenu;
        FragmentRecord menuRecord;
        Object owner;
        switch (this.mode) {
            case 0: {
                rootMenu = menu.getRootMenu();
                if(rootMenu == menu) {
                    rootMenu = menu;
                }

                // The lookup uses the root menu, so closing a submenu finds its parent panel's
                // record; if there is no record, nothing happens.
                menuRecord = ((PanelController)this.owner).findRecord(rootMenu);
                if(menuRecord != null) {
                    if(rootMenu == menu) {
                        ((PanelController)this.owner).closePanel(menuRecord, allMenusAreClosing);
                    }
                    else {
                        owner = this.owner;
                        // For a submenu, the record's slot is refreshed with the root menu first,
                        // and then the panel closes with true, whatever allMenusAreClosing was.
                        int index = menuRecord.index;
                        ((PanelController)owner).replaceMenuRecord(index, menuRecord, rootMenu);
                        ((PanelController)this.owner).closePanel(menuRecord, true);
                    }
                    break;
                }

                break;
            }
            case 1: {
                ((PanelController)this.owner).closeSubMenu(menu);
                break;
            }
            default: {
                // Closing a submenu closes its whole root menu before the presenter's callback
                // hears of it.
                if((menu instanceof SubMenuBuilder)) {
                    menu.getRootMenu().close();
                }

                owner = ((MenuPresenterBase)this.owner).callback;
                if(owner != null) {
                    ((MenuPresenterCallback)owner).onCloseMenu(menu, allMenusAreClosing);
                }

                break;
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        Window.Callback callback;
        switch(this.mode) {
            case 0: {
                if(menu == menu.getRootMenu()) {
                    PanelController panelController = (PanelController)this.owner;
                    // Mode 0 notifies the window callback only for the root menu of an open, not
                    // destroyed panel; mode 1 notifies without these checks.
                    if(panelController.menuOpen) {
                        callback = panelController.getWindowCallback();
                        if(callback != null) {
                            panelController = (PanelController)this.owner;
                            if(!panelController.destroyed) {
                                callback.onMenuOpened(108, menu);
                            }
                        }
                    }
                }

                break;
            }
            case 1: {
                callback = ((PanelController)this.owner).getWindowCallback();
                if(callback != null) {
                    callback.onMenuOpened(108, menu);
                }

                break;
            }
            default: {
                if(menu == ((MenuPresenterBase)this.owner).menu) {
                    return false;
                }

                // This cast requires any menu other than the presenter's own to be a
                // SubMenuBuilder.
                MenuItemImpl parentItem = ((SubMenuBuilder)menu).parentItem;
                MenuPresenterCallback presenterCallback = ((MenuPresenterBase)this.owner).callback;
                if(presenterCallback != null) {
                    return presenterCallback.onOpenSubMenu(menu);
                }

                return false;
            }
        }

        // Modes 0 and 1 report true whether or not anything was notified.
        return true;
    }
}

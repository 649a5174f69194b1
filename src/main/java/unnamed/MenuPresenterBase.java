/*
 * Base menu presenter that keeps the given context and a LayoutInflater created from it, plus
 * public slots for the menu, its context, a callback and a menu view. The two action-view methods
 * always return false, and every other override throws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MenuPresenterBase implements MenuPresenter
{
    protected final Context context;
    public Context menuContext;
    public MenuBuilder menu;
    public final LayoutInflater inflater;
    public MenuPresenterCallback callback;
    public MenuView menuView;
    
    /**
     * The inflater is taken from this constructor's context, not from any context later passed to
     * initForMenu.
     */
    public MenuPresenterBase(final Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public final void setCallback(final MenuPresenterCallback callback) {
        throw null;
    }

    @Override
    public void initForMenu(final Context context, final MenuBuilder menu) {
        throw null;
    }
    
    @Override
    public void updateMenuView() {
        throw null;
    }
    
    public View getItemView(final MenuItemImpl menuItemImpl, final View view, final ViewGroup viewGroup) {
        throw null;
    }
    
    @Override
    public boolean flagActionItems() {
        throw null;
    }
    
    @Override
    public boolean onSubMenuSelected(final SubMenuBuilder subMenu) {
        throw null;
    }
    
    /**
     * Always returns false, so this presenter never reports collapsing an item's action view.
     */
    @Override
    public final boolean collapseItemActionView(final MenuItemImpl menuItemImpl) {
        return false;
    }
    
    /**
     * Always returns false, so this presenter never reports expanding an item's action view.
     */
    @Override
    public final boolean expandItemActionView(final MenuItemImpl menuItemImpl) {
        return false;
    }
    
    @Override
    public void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
        throw null;
    }
}

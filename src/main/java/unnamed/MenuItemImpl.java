package unnamed;

import android.view.MenuItem;

/** An item of a {@link MenuBuilder}. */
public abstract class MenuItemImpl implements MenuItem {
}

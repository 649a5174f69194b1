/*
 * ArrayAdapter over a new empty list that puts each item's text in android.R.id.text1 of the given
 * layout and uses a row's position as its id.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class SimpleListAdapter extends ArrayAdapter {
    public SimpleListAdapter(Context context, int resource) {
        super(context, resource, android.R.id.text1, new java.util.ArrayList());
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter
    public final boolean hasStableIds() {
        return true;
    }
}

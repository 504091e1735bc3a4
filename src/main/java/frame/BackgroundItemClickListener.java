/*
 * Turns a click in a background grid into a selection report, passing the clicked item's kind and
 * BackgroundsFragment.baseUrl to BackgroundsFragment.listener when one is set.
 */
package frame;

import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final BackgroundsFragment.BackgroundPageFragment fragment;

    BackgroundItemClickListener(BackgroundsFragment.BackgroundPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid's adapter must be a BackgroundsFragment.ImageAdapter, or this cast throws
        // ClassCastException.
        ItemEntry item = ((BackgroundsFragment.ImageAdapter) adapterView.getAdapter()).getSuit(i);
        // A click on a cell of kind "nativeads" reports nothing.
        if (!item.kind.equals("nativeads")) {
            if (BackgroundsFragment.listener != null) {
                BackgroundsFragment.listener.onSelected(item.kind, BackgroundsFragment.baseUrl);
            }
        }
    }
}

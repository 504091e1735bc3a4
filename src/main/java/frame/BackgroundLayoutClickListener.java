/*
 * Keeps a reference to one background page fragment and is attached as the click listener of that
 * page's lock layout.
 */
package frame;

import android.view.View;

class BackgroundLayoutClickListener implements View.OnClickListener {
    final BackgroundsFragment.BackgroundPageFragment fragment;

    BackgroundLayoutClickListener(BackgroundsFragment.BackgroundPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

    }
}

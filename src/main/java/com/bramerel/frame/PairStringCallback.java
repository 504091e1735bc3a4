/*
 * Background selection listener that passes the chosen URL and name to the picker activity's
 * downloadBackground, with the URL first.
 */
package com.bramerel.frame;

import frame.BackgroundsFragment;

class PairStringCallback implements BackgroundsFragment.SelectionListener {

    final FramePickerActivity activity;

    PairStringCallback(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String name, String url) {
        this.activity.downloadBackground(url, name);
    }
}

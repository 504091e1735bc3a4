/*
 * Adapts the fragment's frame-selection callback to the activity, passing the two selected strings
 * to downloadSuit in swapped order.
 */
package com.bramerel.frame;

import frame.FramesFragment;

class ActivityStringCallback implements FramesFragment.FrameSelectListener{
    final FramePickerActivity activity;

    ActivityStringCallback(final FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrameSelected(final String string1,final String string2) {
        activity.downloadSuit(string2,string1);
    }
}

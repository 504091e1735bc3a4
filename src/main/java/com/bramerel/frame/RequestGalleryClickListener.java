/*
 * Click handler holding the main activity; it makes the same single forwarded call whichever view
 * is passed in.
 */
package com.bramerel.frame;

import android.view.View;

/**
 * Forwards the click to MainActivity.shareApp.
 */
class RequestGalleryClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    RequestGalleryClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.shareApp();
    }
}

package com.bramerel.frame;

import android.view.View;

/**
 * Forwards the click to MainActivity.shareApp.
 */
class ShareAppClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    ShareAppClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.shareApp();
    }
}

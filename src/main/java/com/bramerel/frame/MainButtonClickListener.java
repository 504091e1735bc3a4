/*
 * Click handler that asks the main activity to show its image-source dialog, whichever view was
 * clicked.
 */
package com.bramerel.frame;

import android.view.View;

class MainButtonClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MainButtonClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.showImageSourceDialog();
    }
}

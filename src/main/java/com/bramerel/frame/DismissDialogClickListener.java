/*
 * Click handler holding the main activity; the view argument is ignored, so every view it is
 * attached to triggers the same call.
 */
package com.bramerel.frame;

import android.view.View;

/**
 * Forwards the click to MainActivity.openStorePage.
 */
class DismissDialogClickListener implements View.OnClickListener{

    final MainActivity mainActivity;
    DismissDialogClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.openStorePage();
    }
}

package com.bramerel.frame;

import android.view.View;

/**
 * Forwards the click to MainActivity.openStorePage.
 */
class RateClickListener implements View.OnClickListener{

    final MainActivity mainActivity;
    RateClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.openStorePage();
    }
}

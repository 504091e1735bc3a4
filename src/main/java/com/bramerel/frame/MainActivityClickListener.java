package com.bramerel.frame;

import android.view.View;

/**
 * Every click goes to MainActivity.requestCamera. The clicked view is ignored.
 */
class MainActivityClickListener implements View.OnClickListener {


    final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.requestCamera();
    }
}

package com.bramerel.frame;

import android.view.View;

/**
 * Every click goes to MainActivity.openCreations. The clicked view is ignored.
 */
class CreationsClickListener implements View.OnClickListener {


    final MainActivity activity;

    CreationsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openCreations();
    }
}

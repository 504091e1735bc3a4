package com.bramerel.frame;

import android.view.View;

/**
 * Forwards the click to MainActivity.dismissAlertDialog.
 */
class DismissDialogClickListener implements View.OnClickListener{

    final MainActivity mainActivity;
    DismissDialogClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.dismissAlertDialog();
    }
}

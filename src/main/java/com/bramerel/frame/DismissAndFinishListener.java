/*
 * Dialog button handler that closes the dialog and then finishes the picker activity, so choosing
 * this button leaves the screen.
 */
package com.bramerel.frame;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {


    final FramePickerActivity activity;

    DismissAndFinishListener(FramePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }
}

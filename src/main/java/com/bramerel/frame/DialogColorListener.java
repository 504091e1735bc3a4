/*
 * Shown-listener that gives the picker activity's dialog buttons the app's primary colour once the
 * dialog appears.
 */
package com.bramerel.frame;

import android.content.DialogInterface;

import com.formalshirt.photosuit.R;

class DialogColorListener implements DialogInterface.OnShowListener {

    final FramePickerActivity activity;

    DialogColorListener(FramePickerActivity activity) {
        this.activity = activity;
    }

    /**
     * The positive, neutral and negative buttons all get colorPrimary.
     */
    public void onShow(DialogInterface dialogInterface) {
        // getButton only returns the buttons once the dialog is shown, which is why the tint is
        // applied in onShow and not when the dialog is built.
        this.activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        this.activity.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        this.activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
    }
}

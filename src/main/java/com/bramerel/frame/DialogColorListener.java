package com.bramerel.frame;

import android.content.DialogInterface;

import com.formalshirt.photosuit.R;

class DialogColorListener implements DialogInterface.OnShowListener {

    final FramePickerActivity activity;

    DialogColorListener(FramePickerActivity activity) {
        this.activity = activity;
    }

    /**
     * The values -1, -3 and -2 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL and
     * BUTTON_NEGATIVE. All three get colorPrimary.
     */
    public void onShow(DialogInterface dialogInterface) {
        this.activity.dialog.getButton(-1).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        this.activity.dialog.getButton(-3).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
        this.activity.dialog.getButton(-2).setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
    }
}

/*
 * Dialog button handler that builds the Play Store details URL for this app's own package name and
 * hands it to MarketLauncher to open.
 */
package com.bramerel.frame;

import android.content.DialogInterface;

import frame.MarketLauncher;

class PickerRateAppClickListener implements DialogInterface.OnClickListener {

    final FramePickerActivity activity;

    PickerRateAppClickListener(FramePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // getPackageName gives the running app's id, so the link follows whatever package the
        // build uses.
        String url = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName() ;
        new MarketLauncher(this.activity).execute(new String[]{url});
    }

}

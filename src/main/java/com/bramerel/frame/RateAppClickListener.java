/*
 * Dialog button handler that builds the Google Play details URL for this app's own package and
 * passes it to MarketLauncher.execute as a one-element array, whichever button index was clicked.
 */
package com.bramerel.frame;

import android.content.DialogInterface;

import frame.MarketLauncher;

class RateAppClickListener implements DialogInterface.OnClickListener{
    final MainActivity mainActivity;

    RateAppClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        final String appPackageName = mainActivity.getPackageName();
        String strAppLink="https://play.google.com/store/apps/details?id="+appPackageName;
        new MarketLauncher(mainActivity).execute(new String[] { strAppLink });
    }
}

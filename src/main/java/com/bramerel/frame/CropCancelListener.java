/*
 * Click handler for the square crop screen's cancel action: it reports RESULT_CANCELED to the
 * caller and closes the screen without caching a crop.
 */
package com.bramerel.frame;

import android.app.Activity;
import android.view.View;

class CropCancelListener implements View.OnClickListener {
    final SquareCropActivity cropActivity;

    CropCancelListener(SquareCropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    public void onClick(View v) {
        this.cropActivity.setResult(Activity.RESULT_CANCELED);
        this.cropActivity.finish();
    }
}

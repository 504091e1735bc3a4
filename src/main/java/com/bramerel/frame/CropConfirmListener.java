/*
 * Click handler for confirming a square crop: the cropped image goes into the BitmapCache
 * singleton, then RESULT_OK is set and the screen closes.
 */
package com.bramerel.frame;

import android.app.Activity;
import android.view.View;

import bitmaputil.BitmapCache;

class CropConfirmListener implements View.OnClickListener {
    final SquareCropActivity cropActivity;

    CropConfirmListener(SquareCropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    public void onClick(View v) {
        // The bitmap is cached before the result is set, so a caller acting on RESULT_OK can read
        // it back from the cache.
        BitmapCache.getInstance().saveBitmap(this.cropActivity.cropImageView.getCroppedImage());
        this.cropActivity.setResult(Activity.RESULT_OK);
        this.cropActivity.finish();
    }
}

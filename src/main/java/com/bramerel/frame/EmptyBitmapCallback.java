/*
 * Bitmap listener whose onBitmapChosen does nothing, so a chosen bitmap is dropped and the held
 * activity is left as it was.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

import frame.ViewUtils;

class EmptyBitmapCallback implements ViewUtils.BitmapListener {
    final FramePickerActivity activity;

    EmptyBitmapCallback(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapChosen(Bitmap bitmap) {
    }
}

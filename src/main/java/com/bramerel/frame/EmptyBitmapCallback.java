package com.bramerel.frame;

import android.graphics.Bitmap;

import frame.Callbacks;

class EmptyBitmapCallback implements Callbacks.BitmapListener {
    final FramePickerActivity activity;

    EmptyBitmapCallback(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapChosen(Bitmap bitmap) {
    }
}

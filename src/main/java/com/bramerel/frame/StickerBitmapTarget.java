/*
 * Glide target that passes a loaded bitmap to the picker activity's pickCallback, read at delivery
 * time, and drops the bitmap when no callback is set.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

class StickerBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {


    final FramePickerActivity activity;

    StickerBitmapTarget(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
        if (this.activity.pickCallback != null)
            this.activity.pickCallback.onBitmapChosen(resource);
    }

}

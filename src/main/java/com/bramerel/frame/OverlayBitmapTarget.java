/*
 * Glide target that hands a loaded bitmap to the picker activity's cropCallback. The field is read
 * at delivery time, so whichever callback is set then receives the bitmap.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

class OverlayBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {


    final FramePickerActivity activity;

    OverlayBitmapTarget(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
        // With no callback set, the bitmap is ignored.
        if (this.activity.cropCallback != null)
            this.activity.cropCallback.onBitmapReady(resource);
    }

}

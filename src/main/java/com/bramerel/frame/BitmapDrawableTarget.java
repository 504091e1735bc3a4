/*
 * Glide target that wraps a loaded bitmap in a BitmapDrawable built with the picker activity's
 * resources and adds it to that activity's sticker view as a new drawable sticker.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapDrawableTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final FramePickerActivity activity;

    BitmapDrawableTarget(FramePickerActivity frame) {
        this.activity = frame;
    }

    @Override
    public void onResourceReady(final Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> animation) {
        // A null bitmap adds no sticker.
        if (bitmap != null) {
            BitmapDrawable resource = new BitmapDrawable(this.activity.getResources(), bitmap);
            activity.stickerView.addSticker(new com.xiaopo.flying.sticker.DrawableSticker(resource));
        }
    }
}

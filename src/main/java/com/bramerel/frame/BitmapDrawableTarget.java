package com.bramerel.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapDrawableTarget extends b.b.a.g.a.f_2<Bitmap> {
    final FramePickerActivity activity;

    BitmapDrawableTarget(FramePickerActivity frame) {
        this.activity = frame;
    }

    @Override
    public void a(final Bitmap bitmap, b.b.a.g.b.b_2<? super Bitmap> animation) {
        // A null bitmap adds nothing. Passing the resources lets the drawable scale for screen
        // density.
        if (bitmap != null) {
            BitmapDrawable resource = new BitmapDrawable(this.activity.getResources(), bitmap);
            activity.stickerView.addSticker(new c.d_2(resource));
        }
    }
}

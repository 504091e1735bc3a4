package com.bramerel.frame;

import android.graphics.Bitmap;

class OverlayBitmapTarget extends b.b.a.g.a.f_2<Bitmap> {


    final FramePickerActivity activity;

    OverlayBitmapTarget(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Bitmap resource, b.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
        if (this.activity.cropCallback != null)
            this.activity.cropCallback.onBitmapReady(resource);
    }

}

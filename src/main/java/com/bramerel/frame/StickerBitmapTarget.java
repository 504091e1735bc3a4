package com.bramerel.frame;

import android.graphics.Bitmap;

class StickerBitmapTarget extends b.b.a.g.a.f_2<Bitmap> {


    final FramePickerActivity activity;

    StickerBitmapTarget(FramePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final Bitmap resource, b.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
        // With no pickCallback set, the loaded bitmap is dropped without any notice.
        if (this.activity.pickCallback != null)
            this.activity.pickCallback.onBitmapChosen(resource);
    }

}

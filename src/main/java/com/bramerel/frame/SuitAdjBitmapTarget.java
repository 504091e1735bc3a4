package com.bramerel.frame;

import android.graphics.Bitmap;

/**
 * Each bitmap delivered to a() is passed to the activity's setBackgroundBitmap.
 */
class SuitAdjBitmapTarget extends b.b.a.g.a.f_2<Bitmap> {
    final SuitEditorAdjActivity activity;

    SuitAdjBitmapTarget(SuitEditorAdjActivity suitEditorAdjActivity) {
        this.activity = suitEditorAdjActivity;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.g.b.b_2<? super Bitmap> transition) {
        this.activity.setBackgroundBitmap(bitmap);
    }
}

package com.bramerel.frame;

import android.graphics.Bitmap;

class EditorInputBitmapTarget extends b.b.a.g.a.f_2<Bitmap> {
    final EditorActivity activity;

    EditorInputBitmapTarget(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.g.b.b_2<? super Bitmap> transition) {
        // Drops the bitmap when the activity is finishing or the bitmap is already recycled, so
        // suitView never receives a recycled bitmap.
        if (!this.activity.isFinishing() && !bitmap.isRecycled()) {
            this.activity.suitView.setSuitInputBitmap(bitmap);
        }
    }
}

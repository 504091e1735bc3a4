package com.bramerel.frame;

import android.graphics.Bitmap;

class EditorBitmapTarget extends b.b.a.g.a.f_2<Bitmap> {
    final EditorActivity activity;

    EditorBitmapTarget(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.g.b.b_2<? super Bitmap> transition) {
        // Each bitmap delivered to a() is passed to suitView.addBitmap.
        this.activity.suitView.addBitmap(bitmap);
    }
}

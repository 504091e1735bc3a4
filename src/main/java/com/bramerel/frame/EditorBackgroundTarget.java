package com.bramerel.frame;

import android.graphics.Bitmap;

class EditorBackgroundTarget extends b.b.a.g.a.f_2<Bitmap> {
    final EditorActivity activity;

    EditorBackgroundTarget(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void a(Bitmap bitmap, b.b.a.g.b.b_2<? super Bitmap> transition) {
        // Each bitmap delivered to a() becomes the suitView background.
        this.activity.suitView.setSuitViewBackGround(bitmap);
    }
}

/*
 * Glide target holding an EditorActivity so a finished bitmap load can reach its suitView. Failed
 * or cleared loads fall back to SimpleTarget's default behaviour.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

class EditorBackgroundTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final EditorActivity activity;

    EditorBackgroundTarget(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // Each bitmap delivered to onResourceReady becomes the suitView background.
        this.activity.suitView.setSuitViewBackGround(bitmap);
    }
}

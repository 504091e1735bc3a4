/*
 * Glide target tied to an EditorActivity that adds each decoded bitmap to suitView. Unlike
 * EditorInputBitmapTarget, it does not check whether the activity is finishing or the bitmap is
 * recycled.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

class EditorBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final EditorActivity activity;

    EditorBitmapTarget(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // Each bitmap delivered to onResourceReady is passed to suitView.addBitmap.
        this.activity.suitView.addBitmap(bitmap);
    }
}

/*
 * Glide target that sets a loaded bitmap as suitView's input bitmap. It drops the result when the
 * activity is finishing or the bitmap is already recycled, because a load can complete after the
 * editor closes.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

class EditorInputBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final EditorActivity activity;

    EditorInputBitmapTarget(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        if (!this.activity.isFinishing() && !bitmap.isRecycled()) {
            this.activity.suitView.setSuitInputBitmap(bitmap);
        }
    }
}

/*
 * Glide target holding a SuitEditorAdjActivity so a completed load can reach it. It adds no check
 * for a finishing activity or a recycled bitmap, and load failures use SimpleTarget's default
 * behaviour.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

/**
 * Each bitmap delivered to onResourceReady is passed to the activity's setBackgroundBitmap.
 */
class SuitAdjBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final SuitEditorAdjActivity activity;

    SuitAdjBitmapTarget(SuitEditorAdjActivity suitEditorAdjActivity) {
        this.activity = suitEditorAdjActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        this.activity.setBackgroundBitmap(bitmap);
    }
}

/*
 * Releases the intermediate bitmaps that returnErasedResult made, along with the activity's source
 * bitmap, and then calls finish on the activity. It is posted about one second after the masked
 * result has been cached and finish already called. That way every bitmap is released after the
 * result exists.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;

class EraseResultTask implements Runnable {

    final Bitmap originalBitmap;
    final Bitmap paddedBitmap;
    final Bitmap croppedBitmap;
    final Bitmap scaledBitmap;
    final FeatureEraserActivity activity;

    EraseResultTask(final FeatureEraserActivity activity, Bitmap originalBitmap,
                    Bitmap paddedBitmap, Bitmap croppedBitmap, Bitmap scaledBitmap) {
        this.activity = activity;
        this.originalBitmap = originalBitmap;
        this.paddedBitmap = paddedBitmap;
        this.croppedBitmap = croppedBitmap;
        this.scaledBitmap = scaledBitmap;
    }

    @Override
    public void run() {
        this.activity.recycleBitmap(this.originalBitmap);
        this.activity.recycleBitmap(this.paddedBitmap);
        this.activity.recycleBitmap(this.croppedBitmap);
        this.activity.recycleBitmap(this.scaledBitmap);
        // The source bitmap is released only here, after maskBitmap has already read it in
        // returnErasedResult.
        this.activity.recycleBitmap(this.activity.sourceBitmap);
        this.activity.finish();
    }
}

/*
 * Prepares the eraser's working bitmap off the UI thread: it decodes the activity's image URI, or
 * takes a cached bitmap when there is none, keeps a mutable copy, pads the image with a
 * transparent border and scales it to the canvas. Results go into the activity's fields, and
 * setting its loading flag signals failure. Dismissing the progress dialog at the end hands
 * control to the dialog's dismiss listener, which reads that flag.
 */
package com.bramerel.frame;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import bitmaputil.BitmapCache;
import bitmaputil.BitmapUtils;
import frame.ImageDecoder;

class BitmapTask implements Runnable {
    final ProgressDialog dialog;
    final FeatureEraserActivity activity;

    BitmapTask(FeatureEraserActivity featureEraserActivity, ProgressDialog progressDialog) {
        this.activity = featureEraserActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            if (this.activity.imageUri != null) {
                this.activity.inputBitmap = ImageDecoder.getInstance().decodeBitmap(this.activity, this.activity.imageUri, this.activity.canvasWidth, this.activity.canvasHeight);
                // Refits when the bitmap overflows the canvas on either side, or is smaller on
                // both sides; with a 1000x800 canvas, 1200x600 is refitted, while 900x800 is kept
                // because its height already matches.
                if (this.activity.inputBitmap.getWidth() > this.activity.canvasWidth || this.activity.inputBitmap.getHeight() > this.activity.canvasHeight || (this.activity.inputBitmap.getWidth() < this.activity.canvasWidth && this.activity.inputBitmap.getHeight() < this.activity.canvasHeight)) {
                    this.activity.inputBitmap = BitmapUtils.fitBitmap(this.activity.inputBitmap, this.activity.canvasWidth, this.activity.canvasHeight);
                }
            } else {
                this.activity.inputBitmap = BitmapCache.getInstance().takeSavedBitmap();
            }
            // A null bitmap counts as a failed load.
            if (activity.inputBitmap == null) {
                this.activity.loading = true;
            } else {
                activity.sourceBitmap = activity.inputBitmap.copy(activity.inputBitmap.getConfig(), true);
                int dpToPx = BitmapUtils.dpToPx(activity, 40);
                // Recorded before padding, so these hold the unpadded image size.
                FeatureEraserActivity.bitmapWidth = activity.inputBitmap.getWidth();
                FeatureEraserActivity.bitmapHeight = activity.inputBitmap.getHeight();
                // Adds a border of 40dp on every side: if dpToPx returns 120, a 600x400 image
                // becomes 840x640 and is drawn at offset 120,120.
                Bitmap createBitmap = Bitmap.createBitmap(activity.inputBitmap.getWidth() + (dpToPx + dpToPx), activity.inputBitmap.getHeight() + (dpToPx + dpToPx), activity.inputBitmap.getConfig());
                Canvas canvas = new Canvas(createBitmap);
                canvas.drawColor(0);
                canvas.drawBitmap(activity.inputBitmap, (float) dpToPx, (float) dpToPx, null);
                activity.inputBitmap = createBitmap;
                if (activity.inputBitmap.getWidth() > activity.canvasWidth || activity.inputBitmap.getHeight() > activity.canvasHeight || (activity.inputBitmap.getWidth() < activity.canvasWidth && activity.inputBitmap.getHeight() < activity.canvasHeight)) {
                    activity.inputBitmap = BitmapUtils.fitBitmap(activity.inputBitmap, activity.canvasWidth, activity.canvasHeight);
                }
            }
            Thread.sleep(10);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.loading = true;
            dialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
            activity.loading = true;
            dialog.dismiss();
        }
        dialog.dismiss();
    }
}

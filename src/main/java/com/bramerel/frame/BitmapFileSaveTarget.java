/*
 * Glide target that writes a loaded bitmap to a fixed file as PNG and then tells the owning
 * activity that the file is ready.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapFileSaveTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final FramePickerActivity activity;

    final File file;
    BitmapFileSaveTarget(final FramePickerActivity activity,final File file) {
        this.activity=activity;
        this.file=file;
    }

    @Override
    public void onResourceReady(final Bitmap resource, final com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            resource.compress(Bitmap.CompressFormat.PNG, 90, fos);
            // onFileLoaded runs only after compress returns, so the activity receives a written
            // file; if the stream cannot be opened it is never called.
            activity.onFileLoaded(file);
        } catch (FileNotFoundException e) {
            Log.d("BaseActivity", "File not found: " + e.getMessage());
        } finally {
            // fos stays null when the FileOutputStream constructor threw, so close is attempted
            // only on a stream that was actually opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}

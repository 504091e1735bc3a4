/*
 * Glide target that writes a loaded bitmap to the given file as PNG, then adds that file as a
 * sticker through FramePickerActivity.callAddStickerFromFile.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SimpleBitmapSaver extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {


    final File file;

    final FramePickerActivity editor;

    SimpleBitmapSaver(FramePickerActivity editor, File file) {
        this.editor = editor;
        this.file = file;
    }

    @Override
    public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
        // A failed open or write is logged, and the unfinished file is deleted and not loaded.
        try {
            final FileOutputStream fos = new FileOutputStream(this.file);
            resource.compress(Bitmap.CompressFormat.PNG, 90, fos);
            // Closing inside the try means a failure to flush on close is handled like a failed
            // write.
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(FramePickerActivity.TAG, "File not found: " + e.getMessage());
            this.file.delete();
            return;
        } catch (IOException e2) {
            Log.d(FramePickerActivity.TAG, "Error accessing file: " + e2.getMessage());
            this.file.delete();
            return;
        }
        // Reached only when opening, compressing and closing threw nothing, so no sticker is added
        // after a caught error.
        FramePickerActivity.callAddStickerFromFile(this.editor, this.file);
    }
}

/*
 * Glide target that writes a loaded bitmap to the given file as PNG and then notifies the picker
 * activity through onSuitFileLoaded.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PngSaveTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final File file;
    final FramePickerActivity editor;

    PngSaveTarget(FramePickerActivity editor, File file) {
        this.editor = editor;
        this.file = file;
    }

    @Override
    public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(this.file);
            // PNG is lossless, so the quality argument 90 does not change the output.
            resource.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The activity is notified inside the try, before finally closes the stream; a
            // FileNotFoundException skips the notice and is only logged.
            this.editor.onSuitFileLoaded(this.file);
        } catch (FileNotFoundException e) {
            Log.d("BaseActivity", "File not found: " + e.getMessage());
        } finally {
            // out stays null when opening fails, so only a stream that was opened gets closed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}

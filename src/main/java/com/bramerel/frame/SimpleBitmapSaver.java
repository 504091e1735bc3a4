package com.bramerel.frame;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SimpleBitmapSaver extends b.b.a.g.a.f_2<Bitmap> {


    final File file;

    final FramePickerActivity editor;

    SimpleBitmapSaver(FramePickerActivity editor, File file) {
        this.editor = editor;
        this.file = file;
    }

    @Override
    public void a(final Bitmap resource, b.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
        // A failed open or write is only logged, and this method carries on regardless.
        try {
            final FileOutputStream fos = new FileOutputStream(this.file);
            resource.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(FramePickerActivity.TAG, "File not found: " + e.getMessage());
        } catch (IOException e2) {
            Log.d(FramePickerActivity.TAG, "Error accessing file: " + e2.getMessage());
        }
        // This runs whether or not the write succeeded, so handleSavedFile may receive a missing,
        // empty or partial file.
        FramePickerActivity.callAddStickerFromFile(this.editor, this.file);
    }
}

/*
 * Renders the editor's canvas layout into a bitmap, saves it off the main thread, then opens the
 * final screen with the saved path. onPreExecute invalidates the layout and shows the progress
 * dialog. doInBackground has the main thread draw into the activity's pendingBitmap field, waits
 * for that, then saves the bitmap through ImageSaver. onPostExecute dismisses the dialog and
 * either shows a failure toast or starts FinalActivity and finishes the editor.
 */
package com.bramerel.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.Toast;

import com.formalshirt.photosuit.R;

import frame.ImageSaver;

import java.util.concurrent.FutureTask;

class RenderBitmapTask extends AsyncTask<Void, Void, String> {


    final SuitEditorAdjActivity editorActivity;

    RenderBitmapTask(SuitEditorAdjActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    protected String doInBackground(Void... voids) {
        String savedPath = null;
        try {
            // The layout is read and drawn on the main thread, which owns it; this thread waits.
            FutureTask<Void> render = new FutureTask<>(() -> {
                this.editorActivity.pendingBitmap = Bitmap.createBitmap(this.editorActivity.canvasLayout.getWidth(), this.editorActivity.canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(this.editorActivity.pendingBitmap);
                this.editorActivity.canvasLayout.draw(bitmapCanvas);
                return null;
            });
            this.editorActivity.runOnUiThread(render);
            // get blocks until the draw has run, so saveBitmap only starts after it completes; an
            // exception in the draw surfaces here as an ExecutionException and skips the save.
            render.get();
            savedPath = ImageSaver.saveBitmap(this.editorActivity.pendingBitmap, this.editorActivity, null);
        } catch (Exception e) {
        } catch (Error e2) {
        }
        // savedPath is null when any step throws or the save itself returns null, and
        // onPostExecute treats null as failure.
        return savedPath;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.editorActivity.canvasLayout.invalidate();
        this.editorActivity.progressDialog.show();
    }

    protected void onPostExecute(String savedPath) {
        super.onPostExecute(savedPath);
        this.editorActivity.progressDialog.dismiss();
        // A failed render or save keeps the screen, and the user's work, open and says so.
        if (savedPath == null) {
            Toast.makeText(this.editorActivity, R.string.image_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this.editorActivity, FinalActivity.class);
        intent.putExtra("imageextrapath", "" + savedPath);
        this.editorActivity.startActivity(intent);
        this.editorActivity.finish();
    }

}

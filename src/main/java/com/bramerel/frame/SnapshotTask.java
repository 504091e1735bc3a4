package com.bramerel.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.Toast;

import com.formalshirt.photosuit.R;

import frame.BitmapSession;

import java.util.concurrent.FutureTask;

/**
 * Draws suitView's view into an ARGB_8888 bitmap, stores it in BitmapSession, then opens
 * SuitEditorAdjActivity.
 */
class SnapshotTask extends AsyncTask<Void, Void, String> {
    private Bitmap snapshot;
    final EditorActivity activity;

    SnapshotTask(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override // android.os.AsyncTask
    protected String doInBackground(Void... voidArr) {
        try {
            // The view is read and drawn on the main thread, which owns it; this thread waits.
            FutureTask<Void> draw = new FutureTask<>(() -> {
                // At 4 bytes per pixel, a 1080x1920 view needs about 8.3 MB. A view with zero width or
                // height makes createBitmap throw.
                this.snapshot = Bitmap.createBitmap(this.activity.suitView.getView().getWidth(), this.activity.suitView.getView().getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.snapshot);
                this.activity.suitView.getView().draw(canvas);
                return null;
            });
            this.activity.runOnUiThread(draw);
            draw.get();
            BitmapSession.getInstance().setBitmap(this.snapshot);
            return null;
        } catch (Exception | Error e) {
            this.snapshot = null;
            return null;
        }
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
        this.activity.suitView.getView().invalidate();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        this.activity.progressDialog.dismiss();
        // A failed snapshot keeps the editor open and says so.
        if (this.snapshot == null) {
            Toast.makeText(this.activity, R.string.image_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // The adjust activity starts before onSnapshotTaken runs. BitmapSession was already filled in
        // doInBackground when drawing succeeded.
        this.activity.startActivity(new Intent(this.activity, SuitEditorAdjActivity.class));
        this.activity.onSnapshotTaken(this.snapshot);
    }
}

/*
 * Applies a visibility code to the eraser's bottom view on the UI thread: 0 hides it with GONE, 1
 * shows it, and any other value leaves it unchanged.
 */
package com.bramerel.frame;

import android.view.View;

class VisibilityUpdate implements Runnable {

    final ProgressCallback callback;
    final int i;

    VisibilityUpdate(ProgressCallback eraserProgress, int i) {
        this.callback = eraserProgress;
        this.i = i;
    }

    @Override
    public void run() {
        if (this.i == 0) {
            this.callback.activity.bottomView.setVisibility(View.GONE);
        }
        if (this.i == 1) {
            this.callback.activity.bottomView.setVisibility(View.VISIBLE);
        }
    }
}

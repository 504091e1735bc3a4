/*
 * Receives eraser state callbacks and reposts each to the UI thread as a Runnable, since views may
 * only be changed there.
 */
package com.bramerel.frame;

import bitmaputil.EditorSettings;

class ProgressCallback implements EditorSettings.StateListener {
    final FeatureEraserActivity activity;

    ProgressCallback(FeatureEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int state) {
        this.activity.runOnUiThread(new VisibilityUpdate(this, state));
    }

    @Override
    public void onStateChanged(int state) {
        this.activity.runOnUiThread(new StateUpdate(this, state));
    }
}

/*
 * Relays undo and redo availability from the editor settings to the eraser activity's views. Undo
 * updates hintText and undoButton with the undo icon, and redo updates statusText and redoButton
 * with the redo icon. The flag and the count are passed on unchanged, and updateViewsOnUi applies
 * them.
 */
package com.bramerel.frame;

import com.formalshirt.photosuit.R;

import bitmaputil.EditorSettings;

class UndoRedoListener implements EditorSettings.ButtonStateListener {
    final FeatureEraserActivity activity;

    UndoRedoListener(FeatureEraserActivity featureEraserActivity) {
        this.activity = featureEraserActivity;
    }

    /**
     * Each branch passes z through unchanged, so updateViewsOnUi alone decides how the enabled and
     * disabled states differ.
     */
    @Override
    public void onUndoStateChanged(boolean z, int i) {
        if (z) {
            FeatureEraserActivity featureEraserActivity = this.activity;
            featureEraserActivity.updateViewsOnUi(featureEraserActivity.hintText, i, this.activity.undoButton, R.mipmap.undo, z);
            return;
        }
        FeatureEraserActivity featureEraserActivity = this.activity;
        featureEraserActivity.updateViewsOnUi(featureEraserActivity.hintText, i, this.activity.undoButton, R.mipmap.undo, z);
    }

    @Override
    public void onRedoStateChanged(boolean z, int i) {
        if (z) {
            FeatureEraserActivity featureEraserActivity = this.activity;
            featureEraserActivity.updateViewsOnUi(featureEraserActivity.statusText, i, this.activity.redoButton, R.mipmap.redo, z);
            return;
        }
        FeatureEraserActivity featureEraserActivity = this.activity;
        featureEraserActivity.updateViewsOnUi(featureEraserActivity.statusText, i, this.activity.redoButton, R.mipmap.redo, z);
    }
}

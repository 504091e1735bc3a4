/*
 * Click listener that forwards every click to the editor's suitView.performAction, whichever view
 * was clicked.
 */
package com.bramerel.frame;

import android.view.View;

class EditorActionClickListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorActionClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.suitView.performAction();
    }
}

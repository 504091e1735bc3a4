/*
 * Click listener that calls clearStickerBorder on the editor activity, whichever view was clicked.
 */
package com.bramerel.frame;

import android.view.View;

class EditorDoneClickListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorDoneClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clearStickerBorder();
    }
}

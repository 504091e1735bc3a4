/*
 * Click handler that forwards a tap to the editor activity's flipImage, with no work of its own.
 */
package com.bramerel.frame;

import android.view.View;

class EditorButtonListener implements View.OnClickListener {


    final SuitEditorAdjActivity editorActivity;

    EditorButtonListener(SuitEditorAdjActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    public void onClick(View v) {
        this.editorActivity.flipImage();
    }
}

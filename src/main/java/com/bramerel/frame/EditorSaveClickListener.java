/*
 * Save click handler that clears the sticker border only when checkStoragePermission(0) returns
 * true; on false, nothing else happens here.
 */
package com.bramerel.frame;

import android.view.View;

class EditorSaveClickListener implements View.OnClickListener {


    final SuitEditorAdjActivity editorActivity;

    EditorSaveClickListener(SuitEditorAdjActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    public void onClick(View v) {
        if (this.editorActivity.checkStoragePermission(0)) {
            this.editorActivity.clearStickerBorder();
        }
    }
}

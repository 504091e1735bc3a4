/*
 * Listens for clicks on the eraser screen's undo button and holds the activity it belongs to.
 */
package com.bramerel.frame;

import android.view.View;

class UndoClickListener implements android.view.View.OnClickListener {
    final FeatureEraserActivity activity;

    UndoClickListener(final FeatureEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

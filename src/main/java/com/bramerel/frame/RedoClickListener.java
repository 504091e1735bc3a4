/*
 * Click listener for the eraser screen's redo button; it keeps a reference to that activity.
 */
package com.bramerel.frame;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
    final FeatureEraserActivity activity;

    RedoClickListener(final FeatureEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

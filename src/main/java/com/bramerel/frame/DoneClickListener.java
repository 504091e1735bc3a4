package com.bramerel.frame;

import android.view.View;

/**
 * The done button hands off to returnErasedResult, which builds and returns the erased result.
 */
class DoneClickListener implements View.OnClickListener {
    final FeatureEraserActivity activity;

    DoneClickListener(final FeatureEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.returnErasedResult();
    }
}

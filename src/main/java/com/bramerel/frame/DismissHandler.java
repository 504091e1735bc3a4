/*
 * Decides what follows the loading dialog: closes the eraser activity when its loading flag marks
 * a failed load, otherwise builds the erase view.
 */
package com.bramerel.frame;

import android.content.DialogInterface;

class DismissHandler implements DialogInterface.OnDismissListener {
    final FeatureEraserActivity activity;

    DismissHandler(FeatureEraserActivity featureEraserActivity) {
        this.activity = featureEraserActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.loading) {
            this.activity.finish();
        } else {
            activity.buildEraseView();
        }
    }
}

/*
 * Applies one pending update to the eraser screen's views and is meant to run on the UI thread,
 * where updateViewsOnUi posts it. If the image view is non-null, it gets the background resource
 * and the enabled state. If the text view is non-null, it shows the integer as decimal text.
 * Either view may be null, and a null view is skipped.
 */
package com.bramerel.frame;

import android.widget.ImageView;
import android.widget.TextView;

class ViewUpdateTask implements Runnable {

    final ImageView imageView;
    final int backgroundResId;
    final boolean enabled;
    final TextView textView;
    final int textValue;
    final FeatureEraserActivity activity;

    ViewUpdateTask(final FeatureEraserActivity activity, ImageView iv, int resId, boolean enable,
                   TextView tv, int value) {
        this.activity = activity;
        this.imageView = iv;
        this.backgroundResId = resId;
        this.enabled = enable;
        this.textView = tv;
        this.textValue = value;
    }

    @Override
    public void run() {
        if (this.imageView != null) {
            this.imageView.setBackgroundResource(this.backgroundResId);
            this.imageView.setEnabled(this.enabled);
        }

        if (this.textView != null) {
            this.textView.setText(String.valueOf(this.textValue));
        }
    }
}

/*
 * Loads into the eraser activity the image whose URI came as the data of the intent that started
 * it.
 */
package com.bramerel.frame;

class IntentImageLoader implements Runnable {
    final FeatureEraserActivity activity;

    IntentImageLoader(FeatureEraserActivity featureEraserActivity) {
        this.activity = featureEraserActivity;
    }

    @Override
    public void run() {
        FeatureEraserActivity featureEraserActivity = this.activity;
        featureEraserActivity.loadImage(featureEraserActivity.getIntent().getData());
    }
}

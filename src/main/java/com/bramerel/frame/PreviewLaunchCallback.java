/*
 * Slider click handler that starts PreviewActivity for a result with request code 0, passing the
 * tapped item's image path as the imageextrapath extra.
 */
package com.bramerel.frame;

import android.content.Intent;

import autoimageslider.SliderItem;

class PreviewLaunchCallback implements SliderItem.OnSliderClickListener {
    final MainActivity activity;

    PreviewLaunchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSliderClick(SliderItem imageSlider) {
        Intent intent = new Intent(this.activity, PreviewActivity.class);
        // Appending through StringBuilder turns the path into a String, so a null path becomes the
        // text null.
        intent.putExtra("imageextrapath", new StringBuilder().append(imageSlider.getImagePath()).toString());
        this.activity.startActivityForResult(intent, 0);
    }
}

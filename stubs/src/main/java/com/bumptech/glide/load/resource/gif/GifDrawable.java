package com.bumptech.glide.load.resource.gif;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/** Stand-in for the image loader's animated image: the decoded image, its animation started when it has one. */
public class GifDrawable extends LayerDrawable {

    public GifDrawable(Drawable image) {
        super(new Drawable[] {image});
        if (image instanceof Animatable) {
            ((Animatable) image).start();
        }
    }
}

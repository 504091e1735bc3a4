package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the image loader's entry point: the request manager of a context.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}

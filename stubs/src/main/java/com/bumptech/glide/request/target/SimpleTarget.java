package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

/** Stand-in for the image loader's target: receives the loaded image on the main thread. */
public abstract class SimpleTarget<T> {

    /** The transition is always null here. */
    public abstract void onResourceReady(T image, Transition<? super T> transition);
}

package com.bumptech.glide.request.transition;

/** Stand-in for the image loader's transition; none is ever made. */
public interface Transition<R> {
}

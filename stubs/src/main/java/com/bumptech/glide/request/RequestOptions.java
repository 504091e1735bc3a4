package com.bumptech.glide.request;

/**
 * Stand-in for the image loader's request options, read by the request: a size to fit the image
 * into, centre crop to fill that size instead, and a placeholder resource.
 */
public class RequestOptions {

    public int width;
    public int height;
    public boolean crop;
    public int placeholder;

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestOptions centerCrop() {
        crop = true;
        return this;
    }

    public RequestOptions placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }
}

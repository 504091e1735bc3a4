package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the image cropper's entry point: a(Uri) gives a builder that starts
 * CropImageActivity for result 203; a(Intent) reads the crop screen's result.
 */
public class e_2 {

    /** Starts the crop screen for one image. */
    public static class a_2 {
        private final Uri uri;

        a_2(Uri uri) {
            this.uri = uri;
        }

        public void a(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(uri), 203);
        }
    }

    public static a_2 a(Uri uri) {
        return new a_2(uri);
    }

    /** The result carried by the crop screen's intent (its data uri and "error"), or null without one. */
    public static CropImageView.a_2 a(Intent data) {
        return data == null ? null : new CropImageView.a_2(data.getData(), (Exception) data.getSerializableExtra("error"));
    }
}

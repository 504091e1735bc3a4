/*
 * Receives the cropped image's Uri and opens MainActivity's editor with it, reaching the activity
 * through the owning listener.
 */
package com.bramerel.frame;

import android.net.Uri;

import frame.ImagePickCallback;

class CameraUriCallback extends ImagePickCallback {
    final CameraPickClickListener owner;

    CameraUriCallback(final CameraPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUriReady(Uri uri) {
        owner.mainActivity.openEditor(uri);
    }
}

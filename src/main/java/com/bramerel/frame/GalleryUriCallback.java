/*
 * Receives the Uri chosen from the gallery and opens MainActivity's editor with it, through the
 * owning listener's activity reference.
 */
package com.bramerel.frame;

import android.net.Uri;

import frame.ImageLoadCallback;

class GalleryUriCallback extends ImageLoadCallback {
    final GalleryPickClickListener owner;

    GalleryUriCallback(final GalleryPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUriChosen(Uri uri) {
        owner.mainActivity.openEditor(uri);
    }
}

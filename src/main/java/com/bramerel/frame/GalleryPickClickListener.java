/*
 * Click handler that closes the source dialog, then starts a gallery pick; GalleryUriCallback
 * later passes the chosen Uri to the editor.
 */
package com.bramerel.frame;

import android.app.Dialog;
import android.view.View;

class GalleryPickClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Dialog dialog;
    GalleryPickClickListener(final MainActivity mainActivity,final Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        mainActivity.pickImageForCallback(true,new GalleryUriCallback(this));
    }
}

/*
 * Click handler that closes the source dialog, then starts a camera-and-crop pick whose resulting
 * Uri CameraUriCallback passes to the editor.
 */
package com.bramerel.frame;

import android.app.Dialog;
import android.view.View;

class CameraPickClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Dialog dialog;
    CameraPickClickListener(final MainActivity mainActivity,final Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        mainActivity.pickCropImageForCallback(true,new CameraUriCallback(this));
    }
}

package com.bramerel.frame;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
    final SquareCropActivity cropActivity;

    CropCancelListener(SquareCropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    public void onClick(View v) {
        // 0 is Activity.RESULT_CANCELED, so the caller sees the crop as abandoned.
        this.cropActivity.setResult(0);
        this.cropActivity.finish();
    }
}

/*
 * Crop screen that shows the bitmap the caller placed in BitmapCache before launching it, with a
 * banner ad and cancel and done buttons wired to separate listeners.
 */
package com.bramerel.frame;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bitmaputil.BitmapCache;

import com.formalshirt.photosuit.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import frame.AdHelper;

public class SquareCropActivity extends FramePickerActivity {
    CropImageView cropImageView;

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set before going back, so the caller's onActivityResult, which acts
        // only on RESULT_OK, ignores this exit.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.square_crop_activity);
        AdHelper.loadBanner(this,findViewById(R.id.adConatiner));
        findViewById(R.id.back_filter_activity).setOnClickListener(new CropCancelListener(this));
        findViewById(R.id.done_filter_activity).setOnClickListener(new CropConfirmListener(this));
        cropImageView=findViewById(R.id.cropImageView);
        Bitmap bitmap=BitmapCache.getInstance().takeSavedBitmap();
        cropImageView.setImageBitmap(bitmap);
    }
}

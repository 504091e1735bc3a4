/*
 * Shows the image with only an OK button and ignores any crop options in the intent; the result
 * comes back as the intent's data uri or an "error" extra, not as the library's parcelable result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the image cropper's crop screen. Shows the intent's image in a CropImageView; OK
 * saves the crop as a PNG cache file and returns RESULT_OK with its uri, back returns
 * RESULT_CANCELED, and a failure to load or save returns 204 with the error.
 */
public class CropImageActivity extends Activity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(done);
        setContentView(layout);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("Cannot decode " + getIntent().getData());
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void save() {
        try {
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(204, new Intent().putExtra("error", e));
        finish();
    }
}

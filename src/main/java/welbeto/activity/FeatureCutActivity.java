/*
 * Cut-out screen that takes the bitmap left in BitmapCache and scales it to fit the screen. It
 * shows the bitmap in a CropView sized to its exact pixels, where the user traces an outline. The
 * crop button turns the traced points into a feathered cut-out and previews it in a dialog. That
 * dialog's Done and Delete buttons are handled by separate listener classes that reach into this
 * activity's package-private fields. Retry clears the outline. Without a usable bitmap the screen
 * shows a toast and finishes.
 */
package welbeto.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.formalshirt.photosuit.R;
import com.bramerel.frame.FramePickerActivity;

import bitmaputil.BitmapCache;

import imagekit.scaling.ImageScaler;

import imagekit.crop.CropView;

import frame.AdHelper;

public class FeatureCutActivity extends FramePickerActivity implements View.OnClickListener {
    Bitmap bitmap, croppedBitmap;
    RelativeLayout cropLyt;
    CropView cropMaskView;
    Dialog previewDialog;
    private int screenWidth, screenHeight;
    /**
     * Set in onCreate and never cleared here, so getInstance returns the most recently created
     * activity.
     */
    static FeatureCutActivity instance;

    private Bitmap scale(Bitmap b) {
        return b == null ? null : ImageScaler.scale(b, screenWidth, screenHeight, ImageScaler.ScaleMode.FIT);
    }

    public static FeatureCutActivity getInstance() {
        return instance;
    }

    private Bitmap getResultBitmap(boolean shadow) {
        // The result has the scaled bitmap's size and config and starts fully transparent.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        // The colour only supplies alpha for SRC_IN below, so its grey never shows. The blur
        // softens the outline's edge over roughly its 40px radius.
        paint.setColor(Color.parseColor("#CCCCCD"));
        if (shadow)
            paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();

        // CropView.points are used as pixel coordinates of the scaled bitmap. Filling closes the
        // path, and with no points the path is empty and the result stays transparent.
        for (int i = 0; i < CropView.points.size(); i++) {
            if (i == 0)
                path.moveTo(CropView.points.get(i).x, CropView.points.get(i).y);
            else
                path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        canvas.drawPath(path, paint);

        // SRC_IN draws the source only where the path left alpha, scaled by it, so the blurred
        // edge fades the cut-out.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.bitmap, 0, 0, paint);

        return result;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.InnercropBtn:
                // The previous cut-out is recycled before being replaced. Done saves a copy into
                // BitmapCache, so recycling here leaves the saved one intact.
                if (null != croppedBitmap && !croppedBitmap.isRecycled()) {
                    croppedBitmap.recycle();
                }
                croppedBitmap = getResultBitmap(true);
                previewDialog = new Dialog(FeatureCutActivity.this, R.style.aleartDialog);
                previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                previewDialog.setContentView(R.layout.feather_dialog);
                ImageView imageView = previewDialog.findViewById(R.id.img);
                imageView.setImageBitmap(croppedBitmap);
                previewDialog.findViewById(R.id.btnDone).setOnClickListener(new DoneClickListener(this));
                previewDialog.findViewById(R.id.btnimgDelete).setOnClickListener(new DeleteClickListener(this));
                previewDialog.show();
                break;
            case R.id.retryBtn:
                cropMaskView.reset();
                findViewById(R.id.optionLyt).setVisibility(View.GONE);
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.feature_cut_activity);
        instance = this;
        LinearLayout adConatiner = findViewById(R.id.adConatiner);
        AdHelper.loadBanner(this, adConatiner);
        cropLyt = findViewById(R.id.cropLyt);
        findViewById(R.id.retryBtn).setOnClickListener(this);
        findViewById(R.id.InnercropBtn).setOnClickListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
        }


        // takeSavedBitmap returns a copy and recycles the cached one, so a recreated activity
        // finds nothing and takes the toast-and-finish path below. scale passes null through.
        bitmap = scale(BitmapCache.getInstance().takeSavedBitmap());
        if (null != bitmap && !bitmap.isRecycled()) {
            // The crop area gets the scaled bitmap's exact pixel size, centred.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            cropLyt.setLayoutParams(layoutParams);
            cropMaskView = new CropView(this);
            cropMaskView.setBitmap(bitmap);
            cropLyt.addView(cropMaskView);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.hint_dialog_title);
            builder.setCancelable(true);
            builder.setMessage(R.string.hint_dialog_message);
            builder.setPositiveButton(R.string.hint_dialog_ok, new HintDismissListener(this));
            builder.create().show();
            return;
        }
        Toast.makeText(this, "Image is not valid", Toast.LENGTH_SHORT).show();
        finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap(bitmap);
    }
}

/*
 * Runs the eraser screen: an EditorSettings view over the picked bitmap, switched between auto,
 * erase, restore and zoom modes, with a tinted preview shown in restore mode. onCreate sizes the
 * canvas from the display and posts IntentImageLoader. loadImage shows a progress dialog and runs
 * BitmapTask on a new thread, and buildEraseView builds both views once the bitmap fields are set.
 * The image sits inside a 40dp margin, which returnErasedResult trims off before combining the
 * erased result with sourceBitmap and handing it back through BitmapCache.
 */
package com.bramerel.frame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appView.EraseBottomView;

import bitmaputil.BitmapCache;
import bitmaputil.BitmapUtils;
import bitmaputil.EditorSettings;
import bitmaputil.GestureTransformListener;

import com.formalshirt.photosuit.R;

import frame.AdHelper;

public class FeatureEraserActivity extends FramePickerActivity {

    public enum EraserMode {
        AUTO,
        ERASE,
        RESTORE,
        ZOOM
    }

    /**
     * The image the result is built from; EraseResultTask releases it after the result is saved.
     */
    Bitmap sourceBitmap;
    /**
     * These static fields are shared across instances. onCreate always sets scale to 2, and
     * bitmapWidth and bitmapHeight must be set before buildEraseView or buildPattern run.
     */
    public static int scale = 1;
    public static int bitmapHeight;
    public static int bitmapWidth;
    ImageButton undoButton;
    ImageButton redoButton;
    private ImageButton doneButton;

    EditorSettings eraseView;
    private ImageView previewView;
    private EraserMode mode;
    private RelativeLayout mainLayout;
    public static BitmapShader patternShader;
    /**
     * Display-derived size that both pattern bitmaps are fitted to.
     */
    int canvasWidth;
    int canvasHeight;
    TextView hintText;
    TextView statusText;
    EraseBottomView bottomView;

    private final int paddingDp = 40;
    Bitmap inputBitmap = null;
    boolean loading = false;
    private ProgressBar progressBar;

    /**
     * Must run after sourceBitmap, inputBitmap, bitmapWidth and bitmapHeight are set. The preview
     * is added before the erase view, so the erase view sits on top, and the preview is visible
     * only in RESTORE. inputBitmap is recycled at the end, after setImageBitmap and buildPattern
     * have both used it.
     */
    final void buildEraseView() {
        eraseView = new EditorSettings(this);
        bottomView.setEraseView(eraseView);

        previewView = new ImageView(this);
        eraseView.setImageBitmap(inputBitmap);

        Bitmap pattern = buildPattern(inputBitmap);
        if (pattern != null && !pattern.isRecycled()) {
            previewView.setImageBitmap(pattern);
        }

        eraseView.setInteractive(false);

        eraseView.setMODE(EditorSettings.MODE_ZOOM);
        eraseView.invalidate();
        eraseView.setBrushSize(20);
        eraseView.setBrushOffset(75);
        eraseView.invalidate();
        // The layout's transforms are reset so the view starts unzoomed and uncentered-free; ZOOM
        // is entered last, at the end of this method.
        mainLayout.setScaleX(1.0f);
        mainLayout.setScaleY(1.0f);
        mainLayout.setTranslationX(0.0f);
        mainLayout.setTranslationY(0.0f);
        mainLayout.removeAllViews();
        mainLayout.addView(previewView);
        mainLayout.addView(eraseView);
        eraseView.invalidate();
        previewView.setVisibility(View.GONE);

        eraseView.setUndoRedoListener(new UndoRedoListener(this));
        recycleBitmap(inputBitmap);
        eraseView.setProgressCallback(new ProgressCallback(this));
        setMode(EraserMode.ZOOM);
    }



    public Bitmap resultBitmap = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // A successful result from request 106 is passed on as RESULT_OK, and this screen closes
        // as well.
        if (resultCode == RESULT_OK && requestCode == 106) {
            this.setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(bottomView.dismissPanel()==true){
            return;
        }
        // Cancellation is recorded before the dialog decision, so leaving by back reports
        // RESULT_CANCELED unless returnErasedResult later sets RESULT_OK.
        setResult(android.app.Activity.RESULT_CANCELED);

        if (dialog != null && !isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg_eraser);
        BitmapCache.getInstance().recycleAll();

        View adsView = this.getLayoutInflater().inflate(R.layout.ads_layout, null, false);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(adsView);

        progressBar=findViewById(R.id.circularProgressbar);
         bottomView = findViewById(R.id.bottom_button_view);
        AdHelper.loadBanner(this, adsView.findViewById(R.id.adConatiner));
        mainLayout = this.findViewById(R.id.main_rel);
        undoButton = this.findViewById(R.id.btn_undo_img);
        redoButton = this.findViewById(R.id.btn_redo_img);
        this.doneButton = this.findViewById(R.id.btn_done);
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        this.doneButton.setOnClickListener(new DoneClickListener(this));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The canvas height is the screen height minus 120dp; for example, 1920 px at density 3
        // gives 1920 - 360 = 1560 px. The canvas width is the full screen width.
        int statusHeight = displayMetrics.heightPixels;
        canvasWidth = displayMetrics.widthPixels;
        canvasHeight = statusHeight - BitmapUtils.dpToPx(this, 120);
        scale = 2;
        // Image loading is posted with a 10 ms delay, so it runs after onCreate has returned
        // rather than inside it.
        mainLayout.postDelayed(new IntentImageLoader(this), 10);
        View parentView = this.findViewById(R.id.main_rel_parent);
        parentView.setBackground(new BitmapDrawable(this.getResources(), BitmapUtils.createTiledBitmap(this, R.drawable.tp, canvasWidth, canvasHeight)));

        this.showCustomDialog(R.string.areYouSureToGoBack);
    }

    @Override
    protected void onDestroy() {
        if (this.inputBitmap != null) {
            this.inputBitmap.recycle();
            this.inputBitmap = null;
        }

        if (!this.isFinishing() && this.eraseView != null && this.eraseView.progressDialog != null && this.eraseView.progressDialog.isShowing()) {
            this.eraseView.progressDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Builds the final cut-out from the erase canvas. The canvas is fitted to the padded image
     * size, its margin is cropped away, and the rest is scaled to exactly bitmapWidth x
     * bitmapHeight, then combined with sourceBitmap by BitmapUtils.maskBitmap. Example at density
     * 2: the padding is 80 px, so a 500 x 400 image gives a 660 x 560 target, and if fitBitmap
     * returns that size, the crop at (80, 80) is 500 x 400. The result is cached, RESULT_OK is set
     * and the activity finishes. With no result bitmap, it just finishes.
     */
    public void returnErasedResult() {
        if (eraseView != null) {
            Bitmap erased = this.eraseView.getResultBitmap();
            if (erased != null) {
                try {
                    // the erase canvas carries a 40dp margin on every side; strip it before masking
                    int padding = BitmapUtils.dpToPx(this, 40);
                    Bitmap fitted = BitmapUtils.fitBitmap(erased, bitmapWidth + padding + padding, bitmapHeight + padding + padding);
                    Bitmap cropped = Bitmap.createBitmap(fitted, padding, padding, fitted.getWidth() - (padding + padding), fitted.getHeight() - (padding + padding));
                    Bitmap scaled = Bitmap.createScaledBitmap(cropped, bitmapWidth, bitmapHeight, true);
                    resultBitmap = BitmapUtils.maskBitmap(sourceBitmap, scaled);
                    BitmapCache.getInstance().saveBitmap(resultBitmap);
                    this.setResult(RESULT_OK);
                    this.finish();
                    Handler handler = new Handler();
                    handler.postDelayed(new EraseResultTask(this, erased, fitted, cropped, scaled), 1000);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else {
                this.finish();
            }

        }
    }
    /**
     * Needs bitmapWidth, bitmapHeight and sourceBitmap. The argument is only checked and read for
     * its config, while both bitmaps draw sourceBitmap. Each bitmap is the image size plus twice
     * the 40dp padding in each dimension, with the image drawn at the padding offset.
     */
    public Bitmap buildPattern(Bitmap source) {
        if (source != null && !source.isRecycled()) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#53CBF1"));
            // An alpha of 100 out of 255 makes the tint about 39% opaque; it covers only the image
            // area, not the margin.
            paint.setAlpha(100);
            int padding = BitmapUtils.dpToPx(this, 40);
            // getConfig can return null, and in that case both bitmaps fall back to ARGB_8888.
            Bitmap.Config config = source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig();
            Bitmap tinted = Bitmap.createBitmap(bitmapWidth + padding + padding, bitmapHeight + padding + padding, config);
            Canvas tintedCanvas = new Canvas(tinted);
            tintedCanvas.drawColor(0);
            Bitmap original = sourceBitmap;
            float offset = (float)padding;
            tintedCanvas.drawBitmap(original, offset, offset, (Paint)null);
            tintedCanvas.drawRect(offset, offset, (float)(bitmapWidth + padding), (float)(bitmapHeight + padding), paint);
            Bitmap plain = Bitmap.createBitmap(bitmapWidth + padding + padding, bitmapHeight + padding + padding, config);
            Canvas c =new Canvas(plain);
            c.drawColor(0);
            c.drawBitmap(sourceBitmap, offset, offset, null);
            // The untinted copy becomes the static patternShader, tiled in both directions; the
            // tinted copy is returned for the preview.
            patternShader = new BitmapShader(BitmapUtils.fitBitmap(plain, this.canvasWidth, this.canvasHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            return BitmapUtils.fitBitmap(tinted, this.canvasWidth, this.canvasHeight);
        } else {
            return null;
        }
    }


    /**
     * Ignored until buildEraseView has created eraseView. ZOOM hands touches to the layout's
     * gesture listener, and every other mode clears that listener so the erase view receives
     * touches.
     */
    public void setMode(EraserMode newMode) {
        if (eraseView == null) {
            return;
        } else {
            mode = newMode;
            updatePreview(mode);
            switch (mode) {
                case AUTO:
                    eraseView.setInteractive(true);
                    mainLayout.setOnTouchListener(null);
                    eraseView.setMODE(EditorSettings.MODE_AUTO);
                    eraseView.invalidate();
                    break;



                case ERASE:
                    eraseView.setInteractive(true);
                    mainLayout.setOnTouchListener(null);
                    eraseView.setMODE(EditorSettings.MODE_ERASE);
                    eraseView.invalidate();
                    break;



                case RESTORE:
                    eraseView.setInteractive(true);
                    mainLayout.setOnTouchListener(null);
                    eraseView.setMODE(EditorSettings.MODE_RESTORE);
                    eraseView.invalidate();
                    break;

                case ZOOM:
                    eraseView.setInteractive(false);
                    GestureTransformListener gestureListener = new GestureTransformListener();
                    mainLayout.setOnTouchListener(gestureListener);
                    eraseView.setMODE(EditorSettings.MODE_ZOOM);
                    eraseView.invalidate();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Requires buildEraseView to have created previewView. Every mode except ZOOM passes the
     * layout's current X scale to the erase view.
     */
    public void updatePreview(EraserMode newMode) {
        if (newMode == EraserMode.RESTORE) {
            previewView.setVisibility(View.VISIBLE);
        } else {
            previewView.setVisibility(View.GONE);
        }

        if (newMode != EraserMode.ZOOM) {
            eraseView.setScale(mainLayout.getScaleX());
        }


    }

    public Uri imageUri;
    void loadImage(Uri uri) {
        // Returns early for a closing activity, so no dialog or worker thread is started.
        if(isDestroyed() || isFinishing()){
            return;
        }
        imageUri = uri;

        loading = false;

        // The dialog shows only a spinner, tinted with progressdialog_circle_color, on a
        // transparent window, and the user cannot cancel it. BitmapTask receives the dialog, and
        // DismissHandler runs when it is dismissed.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, null);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        Drawable progressBarDrawable = progressBar.getIndeterminateDrawable();
        progressBarDrawable.setColorFilter(getResources().getColor(R.color.progressdialog_circle_color),
                PorterDuff.Mode.SRC_IN);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(progressBar);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new BitmapTask(this, progressDialog)).start();
        progressDialog.setOnDismissListener(new DismissHandler(this));
    }



    /**
     * Can be called from a worker thread, because the view changes are posted to the UI thread;
     * ViewUpdateTask skips any null view.
     */
    public void updateViewsOnUi(TextView textView, int value, ImageView imageView, int resId, boolean enabled) {
        this.runOnUiThread(new ViewUpdateTask(this, imageView, resId, enabled, textView, value));
    }
}

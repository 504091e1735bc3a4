/*
 * Hosts the suit editor: a SuitView that takes an input bitmap and a background from the suits
 * asset folder, plus a bottom panel of tools and save and flip buttons. An image URI passed in the
 * intent is loaded through Glide and also sent to the crop library, and a successful crop loads
 * the cropped image again. The tools run as separate activities. launchTool stores the SuitView's
 * input bitmap in the BitmapCache singleton, and onActivityResult takes the returned bitmap out
 * again according to the request code. Back presses close an open fragment first, then an open
 * panel, then a confirm dialog.
 */
package com.bramerel.frame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import appView.BottomPanel;
import appView.SuitView;

import bitmaputil.BitmapCache;

import com.formalshirt.photosuit.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import welbeto.activity.FeatureCutActivity;

import frame.AdHelper;
import frame.CompletionCallback;
import frame.ViewUtils;

import java.io.File;
import java.io.IOException;

public class EditorActivity extends FramePickerActivity {

    private BottomPanel bottomPanel;
    private ImageButton saveButton;
    private Bitmap currentBitmap;
    private ImageButton flipButton;
    ProgressDialog progressDialog;
    SuitView suitView;
    private boolean busy = false;

    /**
     * Loads a single asset as the starting background: the entry at index 1 of the suits folder
     * listing.
     */
    private void loadDefaultSuit() {
        try {
            String[] fileList = getAssets().list("suits");
            for (int i = 1; i < 2; i++) {
                loadSuitAsset("suits/" + fileList[i]);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Request code 4 is used only for FeatureCutActivity, and 7 for the eraser and square-crop
        // tools. Both return their bitmap through BitmapCache, but a cut result goes to
        // setSuitInputBitmapOnWelbeTo instead of setSuitInputBitmap.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = BitmapCache.getInstance().takeSavedBitmap();
                suitView.setSuitInputBitmapOnWelbeTo(bitmap);
            } else {
                Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = BitmapCache.getInstance().takeSavedBitmap();
                suitView.setSuitInputBitmap(bitmap);
            }
        }

        // Codes 4 and 7 also reach this check and return here. Only 203, the crop request started
        // by cropImage, goes on.
        if (requestCode != 203) {
            return;
        }
            try {
                CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(imageReturnedIntent);
                // -1 is RESULT_OK, in which case the cropped image's URI is loaded. Any other code
                // except 204 returns, and 204 only reads the error.
                if (resultCode != -1) {
                    if (resultCode != 204) {
                        return;
                    }

                    result.getError();
                } else {
                    loadFromUri(result.getUri());
                }
            } catch (Exception e) {
            }

    }


    @Override
    public void onBackPressed() {

            // Unwinding order: a fragment tagged myfragment is removed and the top bar shown
            // again. Otherwise the bottom panel closes whatever it has open. Otherwise the confirm
            // dialog is toggled. The activity closes only when there is no dialog or it is already
            // finishing.
            Fragment fragmentById = this.getSupportFragmentManager().findFragmentByTag("myfragment");
            if (fragmentById != null) {
                FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
                beginTransaction.remove(fragmentById);
                beginTransaction.commit();
                this.findViewById(R.id.top_bar_ac).setVisibility(View.VISIBLE);
            } else if (!this.bottomPanel.closeCurrent()) {
                if (this.dialog != null && !this.isFinishing()) {
                    if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    } else {
                        this.dialog.show();
                    }
                } else {
                    super.onBackPressed();
                }
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.editor_activity);
        ViewUtils.init(this);
        AdHelper.loadInterstitial((Activity) this, (CompletionCallback)null);
        AdHelper.loadBanner(this, this.findViewById(R.id.adConatiner));
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait...");

        bottomPanel = this.findViewById(R.id.panel_bottommenu);
        suitView = this.findViewById(R.id.suitView);
        // The panel needs the SuitView before any of its tools act on it.
        bottomPanel.setSuitView(suitView);


        this.setStickerView(this.suitView.getStickerView());

        this.flipButton = this.findViewById(R.id.ib_col_flipX);
        this.flipButton.setVisibility(View.VISIBLE);
        this.flipButton.setOnClickListener(new EditorActionClickListener(this));
        this.saveButton = this.findViewById(R.id.ib_col_save);
        this.saveButton.setOnClickListener(new EditorDoneClickListener(this));


        // An image passed in the intent is shown at once and also opened in the crop screen; if
        // cropping succeeds, onActivityResult loads the cropped URI over it.
        if (this.getIntent() != null && this.getIntent().getData() != null) {
            this.loadFromUri(this.getIntent().getData());
            cropImage(getIntent().getData());
        }

        loadDefaultSuit();
        this.showCustomDialog(R.string.areYouSureToGoBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.recycleBitmap2(this.currentBitmap);
        System.gc();
    }


    @Override
    public void clearStickerBorder() {
        super.clearStickerBorder();
        new SnapshotTask(this).execute();
    }

    public void openEraser() {
        launchTool(FeatureEraserActivity.class);
    }

    private void loadFromUri(Uri uri) {
        System.gc();
        // Asks Glide for a bitmap at half the screen size in each dimension; on a 1080 x 1920
        // screen the override is 540 x 960.
        com.bumptech.glide.request.RequestOptions options = (new com.bumptech.glide.request.RequestOptions()).override(ViewUtils.screenWidth / 2, ViewUtils.screenHeight / 2);
        com.bumptech.glide.RequestBuilder<Bitmap> load = com.bumptech.glide.Glide.with(this).asBitmap();
        load.load(uri);
        load.apply(options);
        load.into(new EditorInputBitmapTarget(this));
        new Thread(new EditorEmptyRunnable(this)).start();
    }


    private void cropImage(Uri data) {
        com.theartofdev.edmodo.cropper.CropImage.activity(data).start(this);
    }

    /**
     * Keeps the snapshot that SnapshotTask drew, so onDestroy can recycle it.
     */
    void onSnapshotTaken(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public void applyDrawable(Drawable drawable) {
        if (this.suitView != null) {
            this.suitView.setSuitViewBackGround(drawable);
        }
    }

    /**
     * Each tool receives the SuitView's input bitmap through BitmapCache and starts only when
     * saveBitmap reports success. Cut uses request code 4, while eraser and square crop share 7,
     * so onActivityResult handles the last two the same way. Any other class is ignored.
     */
    public void launchTool(Class<?> activityClass) {
        if (activityClass == FeatureCutActivity.class) {
            if (BitmapCache.getInstance().saveBitmap(suitView.getSuitInputBitmap())) {
                Intent intent = new Intent(this, activityClass);
                startActivityForResult(intent, 4);
            }

        }
        else if (activityClass == FeatureEraserActivity.class) {
            if (BitmapCache.getInstance().saveBitmap(this.suitView.getSuitInputBitmap())) {
                Intent intent = new Intent(this, activityClass);
                startActivityForResult(intent, 7);
            }

        }
        else if (activityClass == SquareCropActivity.class) {
            if (BitmapCache.getInstance().saveBitmap(suitView.getSuitInputBitmap())) {
                Intent intent = new Intent(this, activityClass);
                startActivityForResult(intent, 7);
            }
        }


    }

    public void loadSuitAsset(String path) {
        if (this.suitView != null) {
            suitView.loadAssetBackground(path);
        }
    }


    @Override
    protected  void onSuitFileLoaded(File file) {
        // The suit file is decoded at its own size, with no override, and delivered to
        // EditorBitmapTarget; onFileLoaded does the same but delivers to EditorBackgroundTarget.
        com.bumptech.glide.RequestBuilder<Bitmap> load = com.bumptech.glide.Glide.with(this).asBitmap();
        load.load(file);
        load.into(new EditorBitmapTarget(this));

    }
    @Override
    protected  void onFileLoaded(File file) {
        com.bumptech.glide.RequestBuilder<Bitmap> load = com.bumptech.glide.Glide.with(this).asBitmap();
        load.load(file);
        load.into(new EditorBackgroundTarget(this));
    }


    private void recycleBitmap2(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }
}

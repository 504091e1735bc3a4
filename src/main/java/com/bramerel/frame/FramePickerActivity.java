/*
 * Base activity that gets photos from the gallery or camera, downloads backgrounds, suits and
 * stickers into folders under the files dir, and swaps fragments and dialogs for its subclasses.
 * Picks go out through openGallery or openCamera with a request code, and onActivityResult routes
 * the result back by that code. This means cameraImagePath and the stored callbacks must be set
 * before the launch. Downloads check a per-kind folder first and call the overridable onFileLoaded
 * or onSuitFileLoaded hooks on a cache hit. onResume repeats the version check each time the
 * activity returns to the front.
 */
package com.bramerel.frame;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import appView.CustomStickerView;

import com.formalshirt.photosuit.R;
import com.waterfall.util.GenericFileProvider;

import frame.AddTextFragment;
import frame.AdHelper;
import frame.AppPrefs;
import helper.CameraFileHelper;
import frame.ImageLoadCallback;
import frame.ImagePickCallback;
import frame.FramesFragment;
import frame.StickersFragment;
import frame.BackgroundsFragment;
import frame.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for picking photos. Request codes 111 and 112 load the result inside this
 * activity; 113 and 114 pass the chosen URI to the callback stored by pickImageForCallback or
 * pickCropImageForCallback.
 */
public class FramePickerActivity extends android.support.v7.app.AppCompatActivity {
    public static final String TAG = "com.bramerel.frame.p";
    /**
     * Set by setStickerView; clearStickerBorder dereferences it, so it must be set first.
     */
    CustomStickerView stickerView;
    /**
     * Written by openCamera before the camera launches and read back in onActivityResult for 112
     * and 114, which rebuild a file URI from it.
     */
    String cameraImagePath;
    /**
     * Stored by pickImageForCallback and used only for request 113.
     */
    ImageLoadCallback pickCallback;
    /**
     * Stored by pickCropImageForCallback and used only for request 114.
     */
    ImagePickCallback cropCallback;
    /**
     * Holds the latest text dialog so showAddTextFragment can dismiss it before showing another.
     */
    AddTextFragment addTextFragment;
    /**
     * Built by showCustomDialog; callers show it later through this field.
     */
    protected android.support.v7.app.AlertDialog dialog;
    /**
     * The single update dialog reference; showUpdateDialog dismisses the old one before replacing
     * it.
     */
    private Dialog updateDialog;

    private void openGallery(int requestCode) {
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(Intent.createChooser(intent, "Select photo"), requestCode);
        } else {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * With mounted external storage, the output file comes from CameraFileHelper.createImageFile.
     * The path is stored before launch because onActivityResult can only find the photo through
     * cameraImagePath.
     */
    private void openCamera(int requestCode) {
        Intent intent;
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                File imageFile = CameraFileHelper.createImageFile();
                this.cameraImagePath = imageFile.getAbsolutePath();
                intent = captureIntent;
            } else {
                // Without mounted storage, the photo goes to the app's cache dir with a name made
                // of the current millis plus ".jpg".
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.cameraImagePath = new File(getCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg").getAbsolutePath();
                intent = captureIntent;
            }
            // The camera writes to the provider URI built from the stored path, and the intent
            // carries the read-grant flag.
            intent.putExtra("output", GenericFileProvider.getUriForPath(this, this.cameraImagePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // No camera app or output file available; nothing to launch
        }
    }

    /**
     * Does nothing when no dialog was built or it is already hidden.
     */
    private void dismissUpdateDialog() {
        if (this.updateDialog != null && this.updateDialog.isShowing()) {
            this.updateDialog.dismiss();
        }
    }

    /**
     * Under 111, onActivityResult loads the picked image into StickerBitmapTarget.
     */
    private void pickGalleryImage() {
        openGallery(111);
    }

    /**
     * Under 112, the captured file at cameraImagePath goes to OverlayBitmapTarget.
     */
    private void captureCameraImage() {
        openCamera(112);
    }

    /**
     * Dismissing first keeps repeated onResume calls from stacking dialogs. setCancelable(false)
     * stops back presses and outside touches from closing it.
     */
    private void showUpdateDialog() {
        dismissUpdateDialog();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.update_msg_restrict);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, new PickerRateAppClickListener(this));
        this.updateDialog = builder.create();
        this.updateDialog.show();
    }

    /**
     * CAMERA and WRITE_EXTERNAL_STORAGE must both be granted. If either is missing, both are
     * requested under requestCode and false is returned; the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkCameraPermission(int requestCode) {
        if ((android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) && (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        return false;
    }

    /**
     * Same pattern for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
     */
    public boolean checkStoragePermission(int requestCode) {
        if ((android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        return false;
    }

    /**
     * If the previous AddTextFragment exists and isAdded() is true, dismissAllowingStateLoss() is
     * called on it. A new fragment with a new listener then takes over the field and the tag
     * "myfragment".
     */
    public void showAddTextFragment() {
        android.support.v4.app.Fragment fragment = this.addTextFragment;
        if (fragment != null && fragment.isAdded()) {
            this.addTextFragment.dismissAllowingStateLoss();
        }
        this.addTextFragment = new AddTextFragment();
        this.addTextFragment.setListener(new TextStickerCallback(this));
        this.addTextFragment.show(getSupportFragmentManager(), "myfragment");
    }

    /**
     * Location is requested only when neither coarse nor fine is granted, so either one alone is
     * enough. READ_PHONE_STATE is added when missing. An empty list returns true. Otherwise the
     * missing permissions go out under request code 0, which onRequestPermissionsResult does not
     * dispatch.
     */
    public boolean checkLocationPermissions() {
        List<String> arrayList = new ArrayList<>();
        if ((android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) && (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0)) {
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
            arrayList.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0) {
            arrayList.add("android.permission.READ_PHONE_STATE");
        }
        if (arrayList.size() <= 0) {
            return true;
        }
        String[] permissions = new String[arrayList.size()];
        arrayList.toArray(permissions);
        android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 0);
        return false;
    }

    /**
     * A non-null active NetworkInfo alone makes this true. Otherwise a long toast asks the user to
     * connect and false is returned.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return true;
        }
        Toast.makeText(this, "Please connect to network", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * A stored restricted version code of 7 or more shows the update dialog; for example, 9 shows
     * it and 3 dismisses any open one.
     */
    public void checkVersionUpdate() {
        if (7 <= AppPrefs.getInstance().getRestrictedVersionCode()) {
            showUpdateDialog();
        } else {
            dismissUpdateDialog();
        }
    }

    /**
     * The callback is stored before the permission check, so it stays set even when permission is
     * still pending and nothing launches. With useCallback, the photo URI goes to cropCallback via
     * 114; otherwise 112 loads it into OverlayBitmapTarget.
     */
    public void pickCropImageForCallback(boolean useCallback, ImagePickCallback cropCallback) {
        this.cropCallback = cropCallback;
        if (checkCameraPermission(0)) {
            if (useCallback) {
                openCamera(114);
            } else {
                captureCameraImage();
            }
        }
    }

    /**
     * Gallery counterpart. useCallback routes the chosen URI to pickCallback via 113; otherwise
     * 111 loads it into StickerBitmapTarget. A missing storage permission is requested under code
     * 0 and nothing launches.
     */
    public void pickImageForCallback(boolean useCallback, ImageLoadCallback pickCallback) {
        this.pickCallback = pickCallback;
        if (checkStoragePermission(0)) {
            if (useCallback) {
                openGallery(113);
            } else {
                pickGalleryImage();
            }
        }
    }

    /**
     * Called by downloadBackground on a cache hit; empty here, for subclasses to override.
     */
    protected void onFileLoaded(File file) {
    }

    /**
     * Called by downloadSuit on a cache hit; empty by default.
     */
    protected void onSuitFileLoaded(File file) {
    }

    /**
     * Called from onRequestPermissionsResult when the first result for request 100 is granted.
     */
    public void onCameraPermissionGranted() {
    }

    // Synthetic-style accessor so helper classes can reach the private loader
    static void callAddStickerFromFile(FramePickerActivity activity, File file) {
        activity.handleSavedFile(file);
    }

    /**
     * Skips loading while the activity is finishing. If building the Glide request throws, the
     * file is deleted, so the next loadSticker for that name misses the cache and downloads again
     * when online.
     */
    private void handleSavedFile(File file) {
        try {
            if (!isFinishing()) {
                com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(this).asBitmap();
                request.load(file);
                request.into(new BitmapDrawableTarget(this));
            }
        } catch (Exception e) {
            file.delete();
        }
    }

    /**
     * Cache first. Slashes are stripped from the name, so "bg/a.png" is stored as "bgа.png" in
     * backgrounddb. An existing file goes straight to onFileLoaded. Offline with no file,
     * nothing happens and no callback runs. Otherwise an empty file is created and baseUrl plus
     * the unstripped fileName is requested.
     */
    final void downloadBackground(String baseUrl, String fileName) {
        String name = fileName.replace("/", "");
        String dir = getCacheDirPath("backgrounddb");
        File file = new File(dir, name);
        if (file.isFile() && file.exists()) {
            onFileLoaded(file);
        } else if (isNetworkAvailable()) {
            try {
                // The empty file is created before the request and handed to BitmapFileSaveTarget.
                // If creation fails, the error is printed and no request is made.
                file.createNewFile();
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(this).asBitmap();
                request.load(baseUrl + fileName);
                request.into(new BitmapFileSaveTarget(this, file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same cache-first flow as downloadBackground, using suitdb, onSuitFileLoaded and PngSaveTarget.
     */
    final void downloadSuit(String baseUrl, String fileName) {
        String name = fileName.replace("/", "");
        String dir = getCacheDirPath("suitdb");
        File file = new File(dir, name);
        if (file.isFile() && file.exists()) {
            onSuitFileLoaded(file);
        } else if (isNetworkAvailable()) {
            try {
                file.createNewFile();
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(this).asBitmap();
                request.load(baseUrl + fileName);
                request.into(new PngSaveTarget(this, file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stickerView must already be set through setStickerView.
     */
    public void clearStickerBorder() {
        this.stickerView.setShowBorder(false);
        this.stickerView.setShowIcons(false);
        this.stickerView.invalidate();
    }

    /**
     * Any path containing "http" counts as a full URL and goes to ViewUtils.loadImage, with no
     * caching here. Otherwise the slash-stripped name is looked up in the stickers folder, so
     * "s/1.png" becomes "s1.png". A hit loads through handleSavedFile; a miss while online creates
     * an empty file and downloads baseUrl plus the original path into SimpleBitmapSaver.
     */
    public void loadSticker(String path, String baseUrl) {
        if (path.contains("http")) {
            ViewUtils.loadImage(path, new EmptyBitmapCallback(this));
            return;
        }
        String name = path.replace("/", "");
        File file = new File(getCacheDirPath("stickers"), name);
        if (file.isFile() && file.exists()) {
            handleSavedFile(file);
        } else if (isNetworkAvailable()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                // This request is bound to the application context rather than the activity, and
                // any exception here is swallowed.
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap();
                request.load(baseUrl + path);
                request.into(new SimpleBitmapSaver(this, file));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The folder sits under getFilesDir(), not the cache dir, and is created when missing;
     * "suitdb", for example, gives filesDir/suitdb. The path is returned whether or not mkdirs
     * succeeds.
     */
    protected String getCacheDirPath(String str) {
        String str2 = getFilesDir().getAbsolutePath() + File.separator + str;
        File file = new File(str2);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every branch returns quietly when data or the path is missing; only 112 shows a toast.
        switch (requestCode) {
            // Gallery pick: Glide decodes the returned URI into StickerBitmapTarget.
            case 111:
                if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
                    com.bumptech.glide.RequestBuilder<Bitmap> galleryRequest = com.bumptech.glide.Glide.with(this).asBitmap();
                    galleryRequest.load(intent.getData());
                    galleryRequest.into(new StickerBitmapTarget(this));
                    return;
                }
                return;
            // Camera capture: the photo is read back through the path openCamera stored and goes
            // into OverlayBitmapTarget.
            case 112:
                if (resultCode == RESULT_OK) {
                    if (this.cameraImagePath != null && !this.cameraImagePath.isEmpty()) {
                        com.bumptech.glide.RequestBuilder<Bitmap> cameraRequest = com.bumptech.glide.Glide.with(this).asBitmap();
                        cameraRequest.load(Uri.fromFile(new File(this.cameraImagePath)));
                        cameraRequest.into(new OverlayBitmapTarget(this));
                        return;
                    }
                    Toast.makeText(this, "No storage found", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this, "RESULT!=OK", Toast.LENGTH_SHORT).show();
                return;
            // The URI is passed on only when pickImageForCallback stored a callback.
            case 113:
                if (resultCode == RESULT_OK && intent != null && intent.getData() != null && this.pickCallback != null) {
                    this.pickCallback.onUriChosen(intent.getData());
                    return;
                }
                return;
            case 114:
                // 114 needs a non-empty cameraImagePath and a stored cropCallback, and passes
                // on a file URI of the captured photo.
                if (resultCode == RESULT_OK && this.cameraImagePath != null && !this.cameraImagePath.isEmpty()) {
                    Uri fromFile = Uri.fromFile(new File(this.cameraImagePath));
                    if (this.cropCallback != null) {
                        this.cropCallback.onUriReady(fromFile);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewUtils.init(this);
        // Interstitial on every other creation
        if (ViewUtils.launchCount % 2 == 0) {
            AdHelper.loadInterstitial(this, getString(R.string.admob_interstitial_key));
        }
        // The increment comes after the check, so an even count loads the interstitial and the
        // next creation sees an odd one.
        ViewUtils.launchCount++;
    }

    public void onGalleryPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so for a two-permission request a granted first
        // entry is enough. Codes 100 and 101 reach the hooks. Every other code, including the 0
        // used by the pick methods, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 100:
                    onCameraPermissionGranted();
                    return;
                case 101:
                    onGalleryPermissionGranted();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the dialog follows the currently stored version code
        // each time the activity returns.
        checkVersionUpdate();
    }

    /**
     * All three fragment swaps replace frag_container under the tag "myfragment", which the text
     * dialog also uses. commitAllowingStateLoss lets the swap go through even after state is
     * saved.
     */
    public void showFramesFragment() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_container, FramesFragment.newInstance(new ActivityStringCallback(this)), "myfragment");
        transaction.commitAllowingStateLoss();
    }

    public void showStickersFragment() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_container, new StickersFragment(), "myfragment");
        transaction.commitAllowingStateLoss();
    }

    public void showBackgroundsFragment() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_container, BackgroundsFragment.newInstance(new PairStringCallback(this)), "myfragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Null and already recycled bitmaps are skipped, so repeat calls on the same bitmap do
     * nothing.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    /**
     * Each call attaches a new StickerEventListener to the given view.
     */
    public void setStickerView(CustomStickerView customStickerView) {
        Log.i("BaseActivity", "beardView initialise");
        this.stickerView = customStickerView;
        StickerEventListener stickerEventListener = new StickerEventListener(this);
        this.stickerView.setStickerEventListener(stickerEventListener);
    }

    /**
     * Only builds and stores dialog; it is not shown here. The title is set only when the
     * layout contains dialogtitle. -1 is MATCH_PARENT in both directions.
     */
    protected void showCustomDialog(int titleRes) {
        View inflate = View.inflate(this, R.layout.alertdialogview, null);
        TextView textView = inflate.findViewById(R.id.dialogtitle);
        if (textView != null) {
            textView.setText(titleRes);
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCustomTitle(inflate);
        builder.setCancelable(true);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The ad is loaded into a full-size FrameLayout that then becomes the dialog body.
        AdHelper.loadAd(this, frameLayout);
        builder.setView(frameLayout);
        builder.setNegativeButton(R.string.yes, new DismissAndFinishListener(this));
        builder.setPositiveButton(R.string.no, new DismissDialogListener(this));
        this.dialog = builder.create();
        this.dialog.setOnShowListener(new DialogColorListener(this));
    }
}

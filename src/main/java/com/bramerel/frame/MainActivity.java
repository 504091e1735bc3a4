/*
 * Drives the home screen: onCreate loads a banner, checks location permissions, fills an image
 * slider, schedules a remote-config fetch, wires each button to its own listener class, requests
 * the promotion list and sets up the exit dialog. The slider shows images saved in the app
 * directory and falls back to the bundled suits assets when there are none. Other public methods
 * open the store page, share the app link, open the creations list and start the editor for a
 * given URI.
 */
package com.bramerel.frame;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import autoimageslider.SliderLayout;

import com.formalshirt.photosuit.R;

import frame.AppPrefs;
import frame.AdHelper;
import frame.ImageSaver;
import frame.MarketLauncher;
import frame.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FramePickerActivity {
    public enum Mode {
        PHOTOFRAME, PHOTOSUIT
    }

    private Mode mode = Mode.PHOTOFRAME;
    SliderLayout slider;
    private boolean isDialogShown = false;
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;


    /**
     * Shows nothing when the activity is finishing, since a dialog cannot attach to a window that
     * is going away; the positive button goes to RateAppClickListener.
     */
    final void showUpdateDialog() {
        if (!isFinishing()) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.alert);
            builder.setMessage(R.string.updateapp);
            builder.setPositiveButton(R.string.update, new RateAppClickListener(this));
            builder.create().show();
        }
    }


    final void showImageSourceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.galler_camera_dailog);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Each click listener receives the dialog instance along with the activity.
        RelativeLayout gallery = dialog.findViewById(R.id.gallery_gallery_camera_dialog);
        gallery.setOnClickListener(new GalleryPickClickListener(this, dialog));
        RelativeLayout camera = dialog.findViewById(R.id.camera_gallery_camera_dialog);
        camera.setOnClickListener(new CameraPickClickListener(this, dialog));
    }

    /**
     * Uses remoteConfig, which onCreate assigns before it posts FetchRemoteConfigRunnable.
     */
    final void fetchRemoteConfig() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder settings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
        settings.setDeveloperModeEnabled(false);
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = settings.build();
        this.remoteConfig.setConfigSettings(configSettings);
        this.remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        // The argument is the cache expiration in seconds, so values fetched within the last 10
        // seconds are reused; success and failure go to separate listeners.
        this.remoteConfig.fetch(10L).addOnCompleteListener( new RemoteConfigCallback(this)).addOnFailureListener(new ErrorToastListener(this));
    }

    /**
     * Collects the absolute path of every entry in the app directory for the slider; when
     * listFiles returns null or an empty array, it uses the suits asset folder instead.
     */
    private void loadSuits() throws IOException {
        File suitDir = ImageSaver.getAppDirectory(this);
        File[] allfiles = suitDir.listFiles();
        List<String> filelist = new ArrayList<>();
        if (allfiles != null) {
            for (File f : allfiles) {
                filelist.add(f.getAbsolutePath());
            }
            if (filelist.size() > 0) {
                String[] files = new String[filelist.size()];
                for (int i = 0; i < files.length; i++) {
                    files[i] = filelist.get(i);
                }
                addSlides(files);
            } else {
                String[] files = getAssets().list("suits");
                for (int i = 0; i < files.length; i++) {
                    files[i] = "file:///android_asset/suits/" + files[i];
                }
                addSlides(files);
            }
        } else {
            // getAssets().list throws IOException on failure, which propagates to onCreate, where
            // it is only printed.
            String[] files = getAssets().list("suits");
            for (int i = 0; i < files.length; i++) {
                files[i] = "file:///android_asset/suits/" + files[i];
            }
            addSlides(files);
        }
    }

    @Override
    public void onBackPressed() {
        // Back toggles the exit dialog, hiding it if it is showing and showing it otherwise; the
        // default back behaviour runs only when there is no dialog or the activity is finishing.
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
        setContentView(R.layout.activity_frame_main);

        LinearLayout adContainer = findViewById(R.id.adConatiner);
        AdHelper.loadBanner(this, adContainer);
        checkLocationPermissions();
        slider = findViewById(R.id.imageSlider);

        slider.setIndicatorAnimation(SliderLayout.IndicatorAnimations.HIDE);
        slider.setScrollTimeInSec(1);
        try {
            loadSuits();
        } catch (IOException e) {
            e.printStackTrace();
        }
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // Posted to the main looper with a 10 ms delay, so the fetch runs after onCreate returns.
        new Handler().postDelayed(new FetchRemoteConfigRunnable(this), 10);
        ViewUtils.initAds(this);
        getSupportActionBar().hide();
        View photoFrames = findViewById(R.id.photoframe);
        photoFrames.setOnClickListener(new MainButtonClickListener(this));
        View photosuits = findViewById(R.id.photoSuit);
        photosuits.setOnClickListener(new EmptyClickListener(this));
        findViewById(R.id.share).setOnClickListener(new RequestGalleryClickListener(this));
        findViewById(R.id.rate).setOnClickListener(new DismissDialogClickListener(this));

        findViewById(R.id.creation).setOnClickListener(new CreationsClickListener(this));
        ViewUtils.loadPromotions(this, new AdsListCallback(this), AppPrefs.getInstance().getMainAppUrl());

        showCustomDialog(R.string.areYouSureToExit);
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity's own teardown.
        AdHelper.destroy();
        super.onDestroy();
    }

    public void openStorePage() {
        // Opened through MarketLauncher, like the promotion links.
        String applink = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        new MarketLauncher(this).execute(applink);

    }

    public void shareApp() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "" + this.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" + this.getResources().getString(R.string.app_name) + "' at\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
        this.startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    public void openCreations() {
        Intent intent = new Intent(this, CreationActivity.class);
        startActivity(intent);
    }


    private void addSlides(String[] files) {
        // Each slide gets its own PreviewLaunchCallback for taps and uses CENTER_CROP to fill the
        // slider.
        for (int i = 0; i < files.length; i++) {
            autoimageslider.DefaultSliderView textSliderView = new autoimageslider.DefaultSliderView(this);
            textSliderView.setImagePath(files[i]);
            textSliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            textSliderView.setOnSliderClickListener(new PreviewLaunchCallback(this));
            slider.addSliderView(textSliderView);
        }
    }

    /**
     * Passes the chosen image URI to EditorActivity as the intent data.
     */
    public void openEditor(Uri uri) {
        Intent intent = new Intent(this, EditorActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

}

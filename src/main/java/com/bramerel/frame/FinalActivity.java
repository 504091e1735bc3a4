/*
 * Shows the saved result image, whose path arrives as an intent extra, and offers sharing through
 * three fixed apps or a general chooser. onCreate turns the path into a content URI through
 * GenericFileProvider and keeps both. The share methods read these fields, so they can only send
 * an image after onCreate has found a path. onCreate also requests the promotion list, handled by
 * AdLoadCallback, and loads a banner.
 */
package com.bramerel.frame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.formalshirt.photosuit.R;
import com.waterfall.util.GenericFileProvider;

import frame.AppPrefs;
import frame.AdHelper;
import frame.ViewUtils;

import java.util.List;

public class FinalActivity extends FramePickerActivity implements View.OnClickListener {

    /**
     * Filesystem path taken from the intent extra; when the extra is missing it stays null and the
     * share actions fall back to an error toast.
     */
    private String imagePath;
    /**
     * Content URI for imagePath, set only in onCreate; the direct single-app share uses it, while
     * the other shares rebuild a URI from the path.
     */
    private Uri imageUri;


    /**
     * Targets one app package directly; if that package is not installed, startActivity throws
     * ActivityNotFoundException and a toast tells the user.
     */
    private void shareToWhatsapp() {
        if (imageUri == null) {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/jpeg");
        // Lets the receiving app read the content URI, which it could not open otherwise.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed...Please install.", Toast.LENGTH_LONG).show();
        }
    }

    private void shareToFacebook() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");
        boolean found = false;
        PackageManager pm = getPackageManager();
        // Lists every activity that accepts an image ACTION_SEND and pins the intent to the first
        // one whose lowercased package name starts with the target prefix.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                share.setPackage(info.activityInfo.packageName);
                found = true;
                break;
            }
        }

        if (found) {
            if (imagePath == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            Uri uri = GenericFileProvider.getUriForPath(this, imagePath);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(share);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks that the app is installed first, then still guards startActivity in case no activity
     * in that package accepts the send.
     */
    private void shareToInstagram() {
        if (isInstagramInstalled()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            if (imagePath == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            Uri uri = GenericFileProvider.getUriForPath(this, imagePath);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setPackage("com.instagram.android");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                Toast.makeText(getApplicationContext(), "Instagram app not found", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Instagram app not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, which is turned into
     * false.
     */
    private boolean isInstagramInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void requestGallery() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 coming back with anything but RESULT_OK, such as a cancelled edit, closes
        // this screen.
        if (requestCode == 1 && resultCode != RESULT_OK) {
            Toast.makeText(this, "Cancled Editing...", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.whatsappshare:
                shareToWhatsapp();
                break;
            case R.id.facebookshare:
                shareToFacebook();
                break;
            case R.id.instagram:
                shareToInstagram();
                break;
            case R.id.allshare:
                shareToAll();
                break;
        }
    }

    /**
     * Opens the system chooser with the image, the app name as subject and the app's store link as
     * text; without a path it only shows a toast.
     */
    protected void shareToAll() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");
        share.putExtra(Intent.EXTRA_SUBJECT, "" + this.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(imagePath!=null)
        {
            Uri uri = GenericFileProvider.getUriForPath(this, imagePath);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            this.startActivity(Intent.createChooser(share, "Share Via"));
        }else {
            Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        // The action bar title is rendered from HTML so that the font tag paints it white.
        String title = "<font color='#ffffff'>" + getString(R.string.app_name) + " </font>";
        getSupportActionBar().setTitle(Html.fromHtml(title));
        // getExtras() must be non-null here; a missing extra only leaves imagePath null.
        imagePath = getIntent().getExtras().getString("imageextrapath");

        if (imagePath != null) {
            TextView saved_path = findViewById(R.id.saveImgpath);
            ImageView savedpix = findViewById(R.id.savedImgView);
            if (imagePath == null) {
                Toast.makeText(this, "Unable to load Image", Toast.LENGTH_LONG).show();
                return;
            }
            // Built once here and reused by shareToWhatsapp.
            imageUri = GenericFileProvider.getUriForPath(this, imagePath);
            savedpix.setImageURI(imageUri);
            saved_path.setText("" + imagePath);
        }

        RelativeLayout facebook = findViewById(R.id.facebookshare);
        facebook.setOnClickListener(this);
        RelativeLayout whatsapp = findViewById(R.id.whatsappshare);
        whatsapp.setOnClickListener(this);
        RelativeLayout instagram = findViewById(R.id.instagram);
        instagram.setOnClickListener(this);
        RelativeLayout others = findViewById(R.id.allshare);
        others.setOnClickListener(this);

        // AdLoadCallback receives the promotion list fetched from the second promo URL and fills
        // the grid with it.
        ViewUtils.loadPromotions(this, new AdLoadCallback(this), AppPrefs.getInstance().getSecondPromoUrl());
        LinearLayout adContainer = findViewById(R.id.adConatiner);
        AdHelper.loadBanner(this, adContainer);
        requestGallery();
    }

}

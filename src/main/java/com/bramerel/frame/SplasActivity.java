/*
 * Full-screen splash screen that plays an animated GIF from a drawable resource and, in the same
 * onCreate, starts loading an interstitial ad. The ad's listener and the navigation runnable are
 * both built with this activity. The Handler field is created with the activity on the main
 * thread.
 */
package com.bramerel.frame;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.formalshirt.photosuit.R;

public class SplasActivity extends android.support.v7.app.AppCompatActivity {
    Handler handler=new Handler();
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    Runnable delayedRunnable=new SplashNavigationTask(this);

    public void loadInterstitialAd() {
        // Each call builds a new ad object, replacing any earlier one held in the field.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_menu));
        interstitialAd.setAdListener(new SplashAdListener(this));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the splash layout is shown without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        ImageView imgview = findViewById(R.id.splimg);
        com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> requestBuilder = com.bumptech.glide.Glide.with(this).asGif();
        requestBuilder.load(Integer.valueOf(R.drawable.lodeer));
        requestBuilder.into(imgview);
        loadInterstitialAd();
    }
}

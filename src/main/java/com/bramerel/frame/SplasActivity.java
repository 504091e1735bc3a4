package com.bramerel.frame;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.formalshirt.photosuit.R;

/**
 * Splash screen that shows an animated drawable and loads an interstitial ad as soon as it is
 * created.
 */
public class SplasActivity extends android.support.v7.app.AppCompatActivity {
    Handler handler=new Handler();
    com.google.android.gms.ads.g_2 interstitialAd;
    Runnable delayedRunnable=new SplashNavigationTask(this);

    public void loadInterstitialAd() {
        // A new interstitial is created on each onCreate. SplashAdListener receives its events.
        interstitialAd = new com.google.android.gms.ads.g_2(this);
        interstitialAd.a(getString(R.string.admob_interstitial_menu));
        interstitialAd.a(new SplashAdListener(this));
        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().a();
        interstitialAd.a(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set on the window before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        ImageView imgview = (ImageView) findViewById(R.id.splimg);
        b.b.a.k<b.b.a.c.d.e.c_2> requestBuilder = b.b.a.c_2.a(this).e();
        requestBuilder.a(Integer.valueOf(R.drawable.lodeer));
        requestBuilder.a(imgview);
        loadInterstitialAd();
    }
}

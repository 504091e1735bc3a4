/*
 * Runnable that leaves the splash screen: it starts MainActivity, shows the interstitial ad if one
 * has loaded, then finishes the splash.
 */
package com.bramerel.frame;

import android.content.Intent;

class SplashNavigationTask implements Runnable {

    final SplasActivity splashActivity;

    SplashNavigationTask(SplasActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void run() {
        // After finish has been called, isFinishing is true, so a second run does nothing and
        // MainActivity starts only once.
        if (!this.splashActivity.isFinishing() && !this.splashActivity.isDestroyed()) {
            this.splashActivity.startActivity(new Intent(this.splashActivity, MainActivity.class));
            // With no ad, or one not yet loaded, navigation goes ahead without it.
            if (this.splashActivity.interstitialAd != null && this.splashActivity.interstitialAd.isLoaded()) {
                this.splashActivity.interstitialAd.show();
            }
            this.splashActivity.finish();
        }
    }
}

/*
 * Ad listener for the splash screen that posts the activity's delayedRunnable to its handler
 * whether the ad loads or fails, so both outcomes lead to the same step.
 */
package com.bramerel.frame;

class SplashAdListener extends com.google.android.gms.ads.AdListener {
    final SplasActivity splashActivity;

    SplashAdListener(SplasActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.splashActivity.handler.post(this.splashActivity.delayedRunnable);
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        this.splashActivity.handler.post(this.splashActivity.delayedRunnable);
    }
}

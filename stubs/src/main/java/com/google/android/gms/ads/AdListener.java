package com.google.android.gms.ads;

/** Stand-in for the ad listener base: onAdFailedToLoad(int) on failure with its code, onAdLoaded() once loaded. */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the interstitial ad, on an ad service that never fills. */
public class g_2 {

    private a_2 listener;

    public g_2(Context context) {
    }

    /** The ad unit id; no service reads it. */
    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** No ad ever fills: the listener hears failure with code 3 (no fill) on the main thread. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(3);
            }
        });
    }

    public boolean b() {
        return false;
    }

    /** Shows nothing, as no ad is ever loaded. */
    public void c() {
    }
}

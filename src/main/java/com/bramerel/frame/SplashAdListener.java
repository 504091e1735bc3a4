package com.bramerel.frame;

class SplashAdListener extends com.google.android.gms.ads.a_2 {
    final SplasActivity splashActivity;

    SplashAdListener(SplasActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    /**
     * Both overrides call the superclass first and then post delayedRunnable. Each call posts it
     * again.
     */
    public void a(int i) {
        super.a(i);
        this.splashActivity.handler.post(this.splashActivity.delayedRunnable);
    }

    public void d() {
        super.d();
        this.splashActivity.handler.post(this.splashActivity.delayedRunnable);
    }
}

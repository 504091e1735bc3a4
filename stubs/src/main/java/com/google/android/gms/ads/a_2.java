package com.google.android.gms.ads;

/** Stand-in for the ad listener base: a(int) on failure with its code, d() once loaded. */
public abstract class a_2 {

    public void a(int errorCode) {
    }

    public void d() {
    }
}
